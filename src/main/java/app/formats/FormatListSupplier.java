/*
 * Builds the list of option singletons enabled by a comma-separated setting. invoke reads the test
 * configuration from the held ConnectionTester and splits it with ListParser. For each entry that
 * matches one of three decoded names, it adds the matching option instance.
 */
package app.formats;

import app.base.PlaybackSettings;
import app.client.ListParser;
import app.location2.StringCodec;
import functions.Supplier;
import options.FmtListOption;
import options.FolderFixedOption;
import options.FunctionSsOption;
import runtime.LambdaBase;
import runtime.Objects;

import java.util.ArrayList;

public final class FormatListSupplier extends LambdaBase implements Supplier {
    public final ConnectionTester settingsHolder;

    public FormatListSupplier(ConnectionTester connectionTester) {
        super(0);
        this.settingsHolder = connectionTester;
    }

    @Override // functions.Supplier
    public final Object invoke() {
        PlaybackSettings playbackSettings = this.settingsHolder.testConfig;
        ArrayList arrayList = new ArrayList();
        for (String str : ListParser.parseCommaList(playbackSettings)) {
            // Entries that match none of the names are skipped, and a repeated entry adds its
            // option again, so the list can hold duplicates.
            if (Objects.areEqual(str, StringCodec.decodeString("fmt_list"))) {
                arrayList.add(FmtListOption.INSTANCE);
            }
            if (Objects.areEqual(str, StringCodec.decodeString("folder_fixed"))) {
                arrayList.add(FolderFixedOption.INSTANCE);
            }
            if (Objects.areEqual(str, StringCodec.decodeString("function_ss"))) {
                arrayList.add(FunctionSsOption.INSTANCE);
            }
        }
        return arrayList;
    }
}
