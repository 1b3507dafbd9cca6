/*
 * Runs one ICMP test by executing the system ping command, with an optional hop-by-hop trace
 * afterwards, and hands a TestResult to the listener. The server is either config.host or a random
 * entry of config.hosts, and it is resolved to an address on every platform level except API 28.
 * Ping output is read while a timeout task waits on a looper handler, and regexes then parse RTTs,
 * packet counts, loss and packet size from it. The trace calls PingState.probe with rising TTLs
 * and collects its results in a Bundle. Static state in PingState and AppContextHolder is shared
 * with those helpers.
 */
package app.icmp;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import status.ResultCode;

public final class IcmpTestRunner {

    public final PingConfig config;
    public final TestHelper helper;
    /**
     * May be null, in which case start sends no callbacks; the constructor does not set it, so
     * callers assign it before start.
     */
    public ResultListener listener;

    public IcmpTestRunner(PingConfig config, TestHelper helper) {
        this.config = config;
        this.helper = helper;
    }

    /**
     * Blocks the calling thread through the ping process and the trace loop. The only
     * JSONException that escapes comes from re-parsing the hops JSON near the end. onStarted
     * receives an empty TestResult.
     */
    public final void start(Context contextParam) throws JSONException {
        Logger.info("IcmpTest", "start called");
        ResultListener cb = this.listener;
        if (cb != null) {
            TestResult finishedTestResult = new TestResult();
            cb.onStarted(finishedTestResult);
        }

        // Must be set before NetworkUtils.check reads it, both in the traceroute branch of the
        // ping stage and in the trace stage.
        AppContextHolder.context = contextParam;

        Object random = RandomSource.random;

        Integer count = config.count;
        Integer size = config.packetSize;
        Integer deadline = config.deadlineSec;
        String mark = config.label;
        ResultCode.NOT_PERFORMED.value();
        // Every later path overwrites this with DNS_ERROR, COMPLETED, TIMEOUT or ERROR.
        Integer versionCode = ResultCode.NOT_PERFORMED.value();
        String pickedServer = config.host;
        // The random index runs from 0 to size-1, so with 3 hosts nextInt(3) picks entry 0, 1 or 2
        // in place of config.host.
        if (this.config.hosts.size() > 0) {
            int sequence = this.config.hosts.size();
            int index = RandomSource.random.nextInt(sequence);
            pickedServer = this.config.hosts.get(index);
        }

        // -32768 marks a value that could not be determined
        boolean isIpv6 = false;
        // When set, the whole ping stage is skipped and all RTT, count and size fields stay null.
        boolean dnsFailed = false;
        String ipAddrString = null;
        Double packetsSent = null;
        Double packetsReceived = null;
        Double avgRTT = null;
        Double minRTT = null;
        Double maxRTT = null;
        Double packetLossPct = null;
        Integer icmpPacketSize = null;
        Integer rcIcmpTtl = null;
        String rcIcmpHopsJson = null;
        Integer rcIcmpHopsTs = null;

        // On API 28 no lookup is done here: ping gets the hostname, isIpv6 stays false, and the
        // address is later parsed from the ping output.
        if (Build.VERSION.SDK_INT != 28) {
            try {
                InetAddress addr = InetAddress.getByName(pickedServer);
                ipAddrString = addr.getHostAddress();
                isIpv6 = addr instanceof Inet6Address;
            } catch (Exception e) {
                versionCode = ResultCode.DNS_ERROR.value();
                Logger.logThrowable("TTQoSHelperFunctions", e);
                dnsFailed = true;
            }
        }

        if (!dnsFailed) {
            String ipToUse = Build.VERSION.SDK_INT == 28 ? pickedServer : ipAddrString;

            String jsonResult = null;

            double[] rttArr = null;
            int[] counts = null;

            Logger.info("TTQoSHelperFunctions", "Starting ping test...");
            // Both shared flags are reset before each run because the read loop and the timeout
            // task coordinate through them.
            PingState.finished = false;
            PingState.timedOut = false;

            PingCommand.PingCommandBuilder commandBuilder = new PingCommand.PingCommandBuilder().ipv6(isIpv6);
            // The leading space lets the target be appended straight after the options.
            commandBuilder.command.target = String.format(Locale.ENGLISH, " %s", ipToUse);
            PingCommand command = commandBuilder.withConfig(this.config).command;
            // Pieces are joined with no separators in this order: executable, count, deadline,
            // size, optional extra option, interval, target. Each option string must therefore
            // carry its own spacing.
            StringBuilder cmdBuilder = new StringBuilder().append(command.executable).append(command.countOption)
                    .append(command.deadlineOption).append(command.sizeOption);
            String extraOption = command.extraOption;
            String builderCmd = cmdBuilder.append(extraOption == null ? "" : extraOption)
                    .append(command.intervalOption).append(command.target).toString();
            BufferedReader reader = null;
            Handler timerHandler = null;

            try {
                // init must run before looper(); the timeout task fires after config.delayMs
                // unless it is removed in the finally block.
                LooperHelper.init(helper);
                Looper looper = LooperHelper.looper();
                timerHandler = new Handler(looper);
                timerHandler.postDelayed(PingState.timeoutTask, config.delayMs);

                // Runtime.exec(String) splits the string on whitespace and runs no shell, so the
                // command cannot depend on quoting.
                PingState.process = Runtime.getRuntime().exec(builderCmd);

                reader = new BufferedReader(new InputStreamReader(PingState.process
                        .getInputStream(), "UTF-8"));
                char[] buffer = new char[4096];

                StringBuffer stdoutBuff = new StringBuffer();

                int n;
                // read returns -1 at end of stream, so the loop ends there or as soon as finished
                // is set elsewhere, in chunks of up to 4096 chars.
                while ((n = reader.read(buffer)) > 0) {
                    stdoutBuff.append(new String(buffer, 0, n));
                    if (PingState.finished)
                        break;
                }
                // output is only used when the timeout task has not finished the test first
                if (!PingState.finished) {
                    PingState.finished = true;
                    jsonResult = stdoutBuff.toString();
                }
            } catch (Exception e) {
                // Exceptions are logged only when timedOut is false.
                if (!PingState.timedOut) {
                    Logger.warning("TTQoSFileIO", "Exception in ping test.", e);
                }

            } finally {
                try {
                    // The pending timeout is removed first so it cannot fire after this run, and
                    // then the process is destroyed even after a normal finish; the reader is
                    // closed last.
                    if (timerHandler != null)
                        timerHandler.removeCallbacks(PingState.timeoutTask);
                    if (PingState.process != null)
                        PingState.process.destroy();
                } catch (Exception e) {
                    Logger.warning("TTQoSFileIO", "Ex while destroying ping process.", e);
                }
                if(reader != null) {

                    try {
                        reader.close();
                    } catch (Exception e) {
                        Logger.warning("TTQoSFileIO", "Ex while closing BufferedReader.", e);
                    }
                }

            }


            Logger.info("TTQoSHelperFunctions", "Ping test finished");
            Logger.debug("TTQoSHelperFunctions", "Ping test result:\n " + jsonResult);
            // Stays null when no summary line matches, which later turns the status into TIMEOUT
            // or ERROR.
            double[] mmaRtts = null;
            if (jsonResult != null) {
                try {
                    // Captures the first three slash-separated fields after "min/avg/max/mdev = ".
                    // For example, "= 10.2/20.4/30.6/1.1 ms" gives 10.2, 20.4 and 30.6.
                    Pattern p = Pattern.compile("min/avg/max/mdev\\s=\\s([^/]*)/([^/]*)/([^/]*)/");
                    Matcher matcher = p.matcher(jsonResult);
                    if (matcher.find()) {
                        mmaRtts = new double[3];
                        // groupCount is 3, so all slots are filled. Each value is halved, so 20.4
                        // becomes 10.2, and a zero or unparsable value becomes -32768.
                        for (int i = 0; i < matcher.groupCount(); i++) {
                            try {
                                double minPingTime = Double.parseDouble(matcher.group(i + 1)) / 2.0;
                                if (minPingTime == 0.0) minPingTime = -32768.0;
                                mmaRtts[i] = minPingTime;
                            } catch (Exception e) {
                                mmaRtts[i] = -32768.0;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException("TTQoSHelperFunctions", e, "Exception during regex1");
                }
            }

            // Slots are sent, the derived second count, and loss percent; with no output all three
            // stay -32768.
            int[] parsedPacketStats = {-32768, -32768, -32768};
            if (jsonResult != null) {
                try {
                    int sent = -32768;
                    int received = -32768;
                    int lossPct = -32768;
                    Pattern p3 = Pattern.compile("(\\d+)\\spackets\\stransmitted");
                    Matcher m3 = p3.matcher(jsonResult);
                    if (m3.find()) {
                        sent = Integer.parseInt(m3.group(1));
                    }
                    parsedPacketStats[0] = sent;
                    p3 = Pattern.compile("(\\d+)\\sreceived");
                    m3 = p3.matcher(jsonResult);
                    if (m3.find()) {
                        received = Integer.parseInt(m3.group(1));
                    } else {
                        // A missing "received" count is treated as 0 rather than as unknown.
                        received = 0;
                    }
                    p3 = Pattern.compile("([0-9]+)%\\spacket\\sloss");
                    m3 = p3.matcher(jsonResult);
                    if (m3.find()) {
                        lossPct = Integer.parseInt(m3.group(1));
                    }

                    // The second slot holds sent minus received, so "10 packets transmitted, 8
                    // received" stores 2. It is -32768 unless sent is positive. Loss takes only
                    // the integer digits before "%", so "20% packet loss" gives 20.
                    if(sent > 0 && received >=0)  {
                        received = sent - received;
                    } else {
                        received = -32768;
                    }
                    parsedPacketStats[1] = received;
                    parsedPacketStats[2] = lossPct;

                } catch (Exception e) {
                    Logger.logException("TTQoSHelperFunctions", e, "Exception during regex4");
                }
            }

            rttArr = mmaRtts;
            counts = parsedPacketStats;

            // Only a parsed RTT array marks the ping COMPLETED; the packet counts play no part.
            if (rttArr != null && rttArr.length == 3) {
                versionCode = ResultCode.COMPLETED.value();
                maxRTT = rttArr[2];
                minRTT = rttArr[0];
                avgRTT = rttArr[1];
                if (config.tracerouteEnabled) {
                    ResultCode.ERROR.value();
                    int duration = config.durationMs / 1000;
                    boolean available = NetworkUtils.check(AppContextHolder.context);
                }
            } else {
                // With no RTTs, a set timeout flag gives TIMEOUT and anything else gives ERROR.
                versionCode = PingState.timedOut ? ResultCode.TIMEOUT.value() : ResultCode.ERROR.value();
            }

            if (Build.VERSION.SDK_INT == 28) {
                if (jsonResult != null) {
                    try {
                        Pattern p3 = Pattern.compile("[^(]*\\(([^)]*)\\)");
                        Matcher m3 = p3.matcher(jsonResult);
                        if (m3.find()) {
                            ipAddrString = m3.group(1);
                        } else {
                            ipAddrString = "-32768";
                        }
                    } catch (Exception e) {
                        Logger.logException("TTQoSHelperFunctions", e, "Exception during regex3");
                        ipAddrString = "-32768";
                    }
                } else {
                    ipAddrString = "-32768";
                }
            }

            if (jsonResult != null) {
                try {
                    Pattern p6 = Pattern.compile("ttl=(\\d+)\\s");
                    Matcher m6 = p6.matcher(jsonResult);

                    if (m6.find()) {
                        m6.group(1);
                    }
                } catch (Exception e) {
                    Logger.logException("TTQoSHelperFunctions", e, "Exception during icmp ttl regex");
                }
            }

            icmpPacketSize = -32768;
            if (jsonResult != null) {
                // For IPv4 this captures the number in parentheses, so "56(84) bytes of" gives 84.
                // For IPv6 it captures the number before " data bytes" and adds 48, so 56 gives
                // 104.
                String regex = isIpv6 ? ".(\\d+)\\sdata\\sbytes" : "\\d+\\((\\d+)\\)\\sbytes\\sof";
                try {
                    Pattern p6 = Pattern.compile(regex);
                    Matcher m6 = p6.matcher(jsonResult);

                    if (m6.find()) {
                        icmpPacketSize = Integer.parseInt(m6.group(1));
                        if (isIpv6)
                            icmpPacketSize = icmpPacketSize + 48; // for ipv6 -  40 for header + 8 for icmp header
                    }
                } catch (Exception e) {
                    Logger.logException("TTQoSHelperFunctions", e, "Exception during icmp byte sent regex");
                }
            }

            // counts is never null here; a missing value becomes -32768.0.
            packetsSent = (double)counts[0];
            packetsReceived = (double)counts[1];
            packetLossPct = (double)counts[2];
        }

        // Also runs when DNS failed. On levels other than API 28, a null ipAddrString then reports
        // DNS_ERROR through the bundle.
        if (config.tracerouteEnabled) {
            Bundle trcrtBundle = new Bundle();
            boolean traceIpv6 = false;
            boolean resolved = true;

            // The address string is resolved again only to choose the IP family; on API 28
            // traceIpv6 stays false.
            if (Build.VERSION.SDK_INT != 28) {
                try {
                    if (ipAddrString == null) throw new UnknownHostException();
                    InetAddress inetAddr = InetAddress.getByName(ipAddrString);
                    traceIpv6 = inetAddr instanceof Inet6Address;
                } catch (Exception e) {
                    resolved = false;
                    trcrtBundle.putInt("ttqos_9", ResultCode.DNS_ERROR.value());
                }
            }

            if (resolved) {
                ArrayList<HopResult> hopsRoutes = new ArrayList<>();
                int ttl = 1;
                boolean traceCompleted = false;
                try {
                    Boolean icmpFlagV;
                    int ttlVal;
                    // The network check selects either the Alt pair of ICMP flag and first hop or
                    // the plain pair.
                    if (NetworkUtils.check(AppContextHolder.context)) {
                        icmpFlagV = config.icmpFlagAlt;
                        ttlVal = config.firstHopAlt;
                    } else {
                        icmpFlagV = config.icmpFlag;
                        ttlVal = config.firstHop;
                    }

                    Looper looper = LooperHelper.looper();
                    Handler handler = new Handler(looper);
                    // The flag is reset and the timeout task reposted with config.timeoutMs, so
                    // one deadline covers the whole trace loop.
                    PingState.timedOut = false;
                    handler.postDelayed(PingState.timeoutTask, config.timeoutMs);
                    String prevHop = "-32768";

                    ttl = ttlVal;

                    // Stops when a hop repeats, the destination answers, the timeout fires, or ttl
                    // passes maxHops. A null probe result only advances ttl.
                    while (ttl <= config.maxHops) {
                        HopResult hopResult = PingState.probe(
                                pickedServer,
                                traceIpv6,
                                config,
                                ttl,
                                icmpFlagV);
                        if (hopResult != null) {
                            // the same hop answering twice means the route ends here
                            if (!"-32768".equals(prevHop) && prevHop.equals(hopResult.hopAddress)) {
                                // Steps back so the reported ttl belongs to the last distinct hop:
                                // if ttl 5 and 6 answer from the same address, 5 is reported and
                                // the repeat is not added.
                                ttl--;
                                traceCompleted = true;
                                break;
                            }
                            hopsRoutes.add(hopResult);
                            prevHop = hopResult.hopAddress;
                            // The destination is reached when the probe flags it or the hop
                            // address equals the resolved address string.
                            if (hopResult.isDestination || ipAddrString.equals(prevHop)) {
                                traceCompleted = true;
                                break ;
                            }
                        }
                        if (PingState.timedOut) {
                            break ;
                        }
                        ttl++;
                    }
                    handler.removeCallbacks(PingState.timeoutTask);
                } catch (Exception e) {
                    Logger.logException("TTQoSHelperFunctions", e, "Exception submitting timeout runnable.");
                }

                // Precedence is timeout, then TTL exceeded (ttl ends at maxHops+1 without
                // completion), then completed, and otherwise ERROR, as when the loop threw.
                if (PingState.timedOut) {
                    trcrtBundle.putInt("ttqos_9", ResultCode.TIMEOUT.value());
                } else if (!traceCompleted && ttl > config.maxHops) {
                    trcrtBundle.putInt("ttqos_9",
                            ResultCode.TRACEROUTE_TTL_EXCEEDED.value());
                } else if (traceCompleted) {
                    trcrtBundle.putInt("ttqos_9", ResultCode.COMPLETED.value());
                    JSONArray hopsJsonArray = new JSONArray();
                    try {
                        // A JSONException stops the loop, so only the hops converted before it are
                        // kept.
                        for (HopResult hop : hopsRoutes) {
                            JSONObject hopJson = new JSONObject();
                            hopJson.put("hop_number", hop.hopNumber);
                            hopJson.put("ip_address", hop.ipAddress());
                            hopJson.put("packet_count", hop.packetCount);
                            hopsJsonArray.put(hopJson);
                        }
                    } catch (JSONException e) {
                        Logger.logThrowable("TTQoSHelperFunctions", e);
                    }

                    trcrtBundle.putString("ttqos_8", hopsJsonArray.toString());
                    trcrtBundle.putInt("ttqos_7", ttl);
                } else {
                    trcrtBundle.putInt("ttqos_9", ResultCode.ERROR.value());
                }
            }

            // Every path above stores this key, so the COMPLETED default is not reached.
            rcIcmpHopsTs = trcrtBundle.getInt("ttqos_9", ResultCode.COMPLETED.value());
            rcIcmpHopsJson = null;
            String hopsJson = trcrtBundle.getString("ttqos_8", null);
            if (hopsJson != null) {
                // Re-parses the stored text; a JSONException here propagates out of start.
                JSONArray array = new JSONArray(hopsJson);
                rcIcmpHopsJson = array.toString();
            }
            rcIcmpTtl = null;
            // The final ttl is stored only for a completed trace, so it stays null otherwise.
            if (trcrtBundle.containsKey("ttqos_7")) {
                rcIcmpTtl = trcrtBundle.getInt("ttqos_7");
            }
        }

        if(pickedServer == null || pickedServer.matches(".*[\\[,\\]].*")) {
            pickedServer = "-32768";
        }

        if(ipAddrString == null || ipAddrString.matches(".*[\\[,\\]].*")) {
            ipAddrString = "-32768";
        }

        String tmpResolvedHostIp = "[" + pickedServer + "," + ipAddrString + "]";

        // The double counts are narrowed back to int, and null stays null when the ping stage was
        // skipped.
        Integer tmpPacketsSent = packetsSent == null ? null : packetsSent.intValue();
        Integer tmpPacketsReceived = packetsReceived == null ? null : packetsReceived.intValue();


        TestResult finalTestResult = new TestResult(count, size, deadline, mark,
                versionCode, tmpResolvedHostIp, maxRTT, minRTT, avgRTT,
                tmpPacketsSent, tmpPacketsReceived, packetLossPct, icmpPacketSize,
                rcIcmpHopsTs, rcIcmpHopsJson, rcIcmpTtl, config.minTtl, config.maxTtl,
                config.maxHops, config.durationMs, config.probeCount);

        if (this.listener != null) {
            this.listener.onResult(finalTestResult);
        }
    }
}
