/*
 * Sends the packets of a UDP ping test on a connected DatagramChannel, one packet per time slot.
 * UdpPingSenderTask is a self-rescheduling Runnable: each run builds one big-endian payload with
 * the test id, sequence number, elapsed and wall-clock send times and a header flag, fills the
 * rest with random bytes, sends it and records it. It then reports the packet to the ping listener
 * and schedules its next run on the same executor. After the last packet it hands the recorded
 * payloads to the listener and cancels sendFuture, so sendFuture must be set before that run and
 * the listener must be a UdpPingSenderCallback.
 */
package app.icmp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class UdpPingSender extends UdpSender {

    /**
     * Cancelled by the task after its final packet, so it must be assigned before that run.
     */
    public ScheduledFuture<?> sendFuture;


    public UdpPingSender(UdpPingConfig config, DatagramChannel channel, byte[] testId, UdpPingListener pingListener,  ErrorSink errorSink, CarrierSource2 clock) {
        super(config, channel, testId, pingListener, errorSink, clock);
    }

    public interface UdpPingSenderListener {
    }

    // Sends one UDP packet per run and reschedules itself until all packets have been sent.
    public final class UdpPingSenderTask implements Runnable {


        public ScheduledExecutorService executor;
        public int packetCount;
        public UdpPingSenderListener listener;
        public final ArrayList<UdpPacketPayload> payloads;
        public long startTimeNanos;
        /**
         * Zero means the first run has not happened; every slot time is offset from this value.
         */
        public AtomicLong startTimeMs = new AtomicLong(0L);
        /**
         * Counts runs, including skipped or failed sends, and serves as each packet's sequence
         * number.
         */
        public int packetIndex = 0;


        public UdpPingSenderTask(ScheduledExecutorService scheduledExecutorService, int count, UdpPingSenderListener listener, long startTimeNanos) {
            this.executor = scheduledExecutorService;
            this.packetCount = count;
            this.listener = listener;
            this.payloads = new ArrayList<>(count);
            this.startTimeNanos = startTimeNanos;
        }

        public final long expectedTimeOf(int index) {
            // Example: with a start of 1000 ms and sendIntervalMs of 20, index 3 is due at 1060
            // ms.
            return startTimeMs.get() + (long) index * (long) sendIntervalMs;
        }

        @Override
        public void run() {
            Logger.debug("UdpPingSenderScheduler","run() called");

            // The schedule starts from the first run, not from when the task was built.
            if (startTimeMs.get() == 0L) {
                startTimeMs.set(System.currentTimeMillis());
            }

            long expectedTime = expectedTimeOf(packetIndex);
            long timeNow = System.currentTimeMillis();
            // A positive delay means this run is late for its slot.
            long delay = timeNow - expectedTime;
            Logger.debug("UdpPingSenderScheduler","run: Udp should send at: " + expectedTime + " but sent at: " + timeNow + " with delay of: " + delay);

            UdpSender sender = UdpPingSender.this;
            int payloadSize = sender.config.payloadSize;
            TimeUnit unit = TimeUnit.NANOSECONDS;
            // Wall-clock milliseconds scaled to nanoseconds, so the value keeps only millisecond
            // precision.
            long sentTimeNanos = unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            // The time since startTimeNanos on the injected clock, truncated to microseconds.
            long elapsedNanos = sender.clock.elapsedNanos() - startTimeNanos;
            long elapsedMicros = TimeUnit.MICROSECONDS.convert(elapsedNanos, unit);
            UdpPacketPayload payload = new UdpPacketPayload(payloadSize);
            payload.testId = sender.testId;
            payload.sequenceNumber = packetIndex;
            payload.echoSequenceNumber = 0;
            payload.elapsedSendTimeMicroseconds = elapsedMicros;
            payload.sendTime = sentTimeNanos;
            payload.echoFactor = sender.config.headerFlag;
            byte[] packetData = new byte[payloadSize];
            DatagramPacket packet = new DatagramPacket(packetData, payloadSize);
            // Layout: test id bytes, a 2-byte sequence number, a 2-byte echo sequence number, an
            // 8-byte elapsed time, an 8-byte send time, a 1-byte flag, then random padding up to
            // payloadLength; sequence numbers above 32767 wrap when cast to short.
            ByteBuffer buffer = ByteBuffer.allocate(payload.payloadLength).order(ByteOrder.BIG_ENDIAN);
            buffer.put(payload.testId);
            buffer.putShort((short) payload.sequenceNumber);
            buffer.putShort((short) payload.echoSequenceNumber);
            buffer.putLong(payload.elapsedSendTimeMicroseconds);
            buffer.putLong(payload.sendTime);
            buffer.put((byte) payload.echoFactor);
            byte[] padding = new byte[buffer.remaining()];
            UdpPacketPayload.random.nextBytes(padding);
            buffer.put(padding);
            // setData replaces the payloadSize array and sets the packet length to the buffer's
            // length, so payloadLength bytes are sent.
            packet.setData(buffer.array());
            try {
                // A packet is sent only on a connected channel with a known remote address;
                // otherwise it is skipped and not recorded.
                if (sender.channel.isConnected() && sender.channel.socket().getInetAddress() != null) {
                    int port = sender.channel.socket().getPort();
                    sender.channel.socket().send(packet);
                    Logger.debug("UdpPingSender", "sending payload: port: " + port + ", data: " + payload);
                } else {
                    Logger.debug("UdpPingSender", "Cannot send in a non Connected Socket, Skip this packet");
                    payload = null;
                }
            } catch (IOException | NullPointerException e) {
                Logger.error("UdpPingSender", e);
                UdpPingListener errorListener = sender.pingListener;
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                payload = null;
            } catch (Exception e) {
                ErrorSink errorSink = sender.errorSink;
                if (errorSink != null) {
                    errorSink.onException(e);
                }
                Logger.error("UdpPingSender", e);
                UdpPingListener errorListener = sender.pingListener;
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                payload = null;
            }

            if (payload != null) {
                payloads.add(payload);
            }

            // The listener is told about every run, and a skipped or failed packet arrives as
            // null.
            UdpPingSender.this.pingListener.onPacketSent(payload);
            packetIndex++;
            if (packetIndex >= packetCount) {

                // The end time is the slot after the last packet; for example 5 packets from 1000
                // ms at 20 ms end at 1100 ms.
                long expectedEndTime = expectedTimeOf(packetCount);

                Logger.debug("UdpPingSenderScheduler","run: Udp sender should end at: " + expectedEndTime + " but finished at: " + timeNow + " with delay of: "+(timeNow-expectedEndTime));
                ArrayList<UdpPacketPayload> sentPayloads = payloads;
                // The finish report goes to the pingListener of the callback's sender.
                UdpPingSenderCallback callback = (UdpPingSenderCallback) listener;
                Logger.debug("UdpPingSenderScheduler","onFinish() called with: udpPacketPayloads = [" + sentPayloads + "]");
                UdpPingListener resultListener = callback.sender.pingListener;
                if (resultListener != null) {
                    resultListener.onFinished(sentPayloads);
                }
                // cancel(false) does not interrupt a run already in progress.
                UdpPingSender.this.sendFuture.cancel(false);

            } else {
                long nextTime;
                long runTime;
                // With compensation, the next slot moves earlier by this run's lateness: slot 1060
                // with a delay of 5 is aimed at 1055, and a negative wait makes the executor run
                // it at once.
                if (config.compensateDelay) {
                    nextTime = expectedTimeOf(packetIndex) - delay;
                    runTime = nextTime - timeNow;
                } else {
                    nextTime = expectedTimeOf(packetIndex);
                    runTime = nextTime - timeNow;
                    // Without compensation, a missed slot is clamped to run immediately rather
                    // than shifted.
                    if (runTime <= 0L) {
                        runTime = 0L;
                    }
                }
                Logger.debug("UdpPingSenderScheduler","run: Scheduled to send at: " + nextTime + " but now is: " + timeNow + " and is gonna run in: " + runTime);
                // Runs stay strictly sequential, because each run schedules the next only after
                // its own send.
                this.executor.schedule(this, runTime, TimeUnit.MILLISECONDS);
            }
            Logger.debug("UdpPingSenderScheduler","run: ----------------------------------");

        }


    }


}
