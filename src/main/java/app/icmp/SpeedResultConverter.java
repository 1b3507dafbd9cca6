/*
 * Converts a ResultKey's sample list into a Result summary and back again. convert derives the
 * median truncated to three decimals, the smallest non-negative sample, the largest sample, the
 * count, a JSON array of the samples, a compact text list with three decimals per sample, and the
 * share of positive samples. It then passes these, together with the key's type key, type name,
 * unit, label and average, into Result. reverse hands a Result's type key, type name, unit, label
 * and samples JSON to the ResultKey constructor.
 */
package app.icmp;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

import i1.ResultStatistics;
import i1.ResultStatistics.ResultKey;

public final class SpeedResultConverter implements Map2 {
    @Override
    public final Object convert(Object input) {
        ResultKey resultKey = (ResultKey) input;
        ResultType type = resultKey.type;

        String key = type.key;
        String name = type.name;
        String unit = resultKey.unit;
        float averageValue = resultKey.getAverage();

        float medianValue;
        if (resultKey.samples != null && resultKey.samples.size() != 0) {
            medianValue = ResultStatistics.percentile(resultKey.samples, 50);
        } else {
            medianValue = -1.0f;
        }
        Charset defaultCharset = Charsets.DEFAULT;
        // Truncates toward zero to three decimals, e.g. 12.34567 becomes 12.345, and the -1 marker
        // stays -1.
        float medianValue0 = (int) (medianValue * 1000) / 1000.0f;

        int minValue0 = -1;
        if (resultKey.samples != null && resultKey.samples.size() != 0) {
            // Negative samples are ignored; if all are negative, the minimum stays at -1.
            float min = Float.MAX_VALUE;
            Iterator it = resultKey.samples.iterator();
            while (it.hasNext()) {
                Float f = (Float) it.next();
                if (f >= 0.0f && f.floatValue() < min) {
                    min = f.floatValue();
                }
            }
            if (min != Float.MAX_VALUE) {
                // Math.round rounds halves up, so a minimum of 2.5 becomes 3.
                minValue0 = Math.round(min);
            }
        }

        int maxValue0 = -1;
        if (resultKey.samples != null && resultKey.samples.size() != 0) {
            // Unlike the minimum, negative samples count here, so all-negative samples give a
            // negative maximum, e.g. [-2.0] gives -2.
            maxValue0 = Math.round(((Float) Collections.max(resultKey.samples)).floatValue());
        }

        int size = resultKey.samples.size();
        JSONArray samplesArray = new JSONArray();
        Iterator sampleIterator = resultKey.samples.iterator();
        while (sampleIterator.hasNext()) {
            samplesArray.put(Float.valueOf(((Float) sampleIterator.next()).floatValue()));
        }
        String samplesJson = samplesArray.toString();
        String label = resultKey.label;

        // Share of samples above zero, or -1 when there are no samples.
        float reliabilityRate;
        if (resultKey.samples == null || resultKey.samples.isEmpty()) {
            reliabilityRate = -1.0f;
        } else {
            float positiveCount = 0.0f;
            Iterator positiveIterator = resultKey.samples.iterator();
            while (positiveIterator.hasNext()) {
                if (((Float) positiveIterator.next()).floatValue() > 0.0f) {
                    positiveCount += 1.0f;
                }
            }
            // Example: samples [0, 5, 10, -1] have two values above zero, so the rate is 2 / 4 =
            // 0.5.
            reliabilityRate = positiveCount / resultKey.samples.size();
        }

        CopyOnWriteArrayList samples = resultKey.samples;
        // DecimalFormat follows the default locale, so a comma can appear as the decimal
        // separator; the replaceAll below turns it into a dot.
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        Charset charset = Charsets.DEFAULT;
        StringBuilder rawDataBuilder = new StringBuilder();
        int sampleCount = samples.size();
        for (int i = 0; i < sampleCount; i++) {
            Float sample = (Float) samples.get(i);
            String formatted = String.valueOf(sample);
            try {
                formatted = decimalFormat.format(sample);
            } catch (IllegalArgumentException e) {
                Logger.logException("StringUtils", e);
            }
            rawDataBuilder.append(formatted.replaceAll(",", "."));
            if (i < sampleCount - 1) {
                rawDataBuilder.append(", ");
            }
        }
        // Stripping spaces turns the ", " separators into ",", so samples 1.5 and 2 give
        // [1.500,2.000].
        String rawData = StringConcat.concat("[", rawDataBuilder.toString().replaceAll(" ", ""), "]");
        return new Result(key, name, unit, Float.valueOf(averageValue), Float.valueOf(medianValue0), Integer.valueOf(minValue0), Integer.valueOf(maxValue0), Integer.valueOf(size), rawData, label, Float.valueOf(reliabilityRate), samplesJson);
    }

    @Override
    public final Object reverse(Object input) {
        Result result = (Result) input;
        return new ResultKey(result.typeKey, result.typeName, result.unit, result.label, result.samplesJson);
    }
}
