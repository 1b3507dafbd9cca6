/*
 * Holds the fields of a test packet and can parse them from a buffer; echoFactor defaults to 1 and
 * testId to four zero bytes.
 */
package app.icmp;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Random;

public final class UdpPacketPayload {

    public static Random random = new Random();
    public int echoFactor;
    public long elapsedReceivedTimeMicroseconds;
    public long sendTime;
    public long elapsedSendTimeMicroseconds;
    public int echoSequenceNumber;
    public int payloadLength;
    public int sequenceNumber;
    public byte[] testId;

    public UdpPacketPayload(int payloadLength) {
        super();
        this.echoFactor = 1;
        this.testId = new byte[4];
        this.payloadLength = payloadLength;
    }

    @Override
    public String toString() {
        return "UdpPacketPayload {" +
                "mPayloadLength=" + this.payloadLength +
                ", mEchoFactor=" + this.echoFactor +
                ", mSequenceNumber=" + this.sequenceNumber +
                ", mEchoSequenceNumber=" + this.echoSequenceNumber +
                ", mElapsedSendTimeMicroseconds=" + this.elapsedSendTimeMicroseconds +
                ", mElapsedReceivedTimeMicroseconds=" + this.elapsedReceivedTimeMicroseconds +
                ", mSendTime=" + this.sendTime +
                ", mTestId=" + Arrays.toString(this.testId) +
                '}';
    }

    public UdpPacketPayload() {
        super();
        this.echoFactor = 1;
        this.testId = new byte[4];
    }

    public UdpPacketPayload(ByteBuffer byteBuffer) {
        super();
        this.echoFactor = 1;
        this.testId = new byte[4];
        // payloadLength is the buffer's capacity, not its limit or the number of bytes read.
        this.payloadLength = byteBuffer.capacity();
        ((Buffer) byteBuffer).position(0);
        byteBuffer.get(this.testId);
        // getShort sign-extends, so a stored value of 0x8000 or more becomes negative.
        this.sequenceNumber = byteBuffer.getShort();
        this.echoSequenceNumber = byteBuffer.getShort();
        this.elapsedSendTimeMicroseconds = byteBuffer.getLong();
        this.sendTime = byteBuffer.getLong();
        this.echoFactor = byteBuffer.get();
    }
}
