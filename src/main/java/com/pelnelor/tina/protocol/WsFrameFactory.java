package com.pelnelor.tina.protocol;

import com.pelnelor.tina.net.ws.message.Message2;

/**
 * Creates the packet for a command id read from byte 1 of a frame.
 */
public final class WsFrameFactory {

    private WsFrameFactory() {
    }

    /**
     * @return a new packet for the command, or null when the command is unknown
     */
    public static Message2 create(int command) {
        switch (command) {
            case 0x00: return new FlagIntPacket();
            case 0x01: return new PublicKeyPacket();
            case 0x02: return new KeyedDataPacket();
            case 0x03: return new ShortPairPacket();
            case 0x04: return new RandomPacket();
            case 0x05: return new AddressPacket();
            case 0x06: return new LoginPacket();
            case 0x07: return new KeyBlockPacket();
            case 0x10: return new KeyNoncePacket();
            case 0x11: return new ProbePacket();
            case 0x12: return new DualKeyPacket();
            case 0x13: return new SessionRefPacket();
            case 0x19: return new DigestPacket();
            case 0x20: return new VariablePacket();
            case 0x21: return new SixByteIdPacket();
            case 0x23: return new DataBlobPacket();
            case 0x24: return new TimestampPacket();
            case 0x25: return new PortPacket();
            case 0x26: return new FlaggedLongsPacket();
            case 0x27: return new FlaggedPairPacket();
            case 0x31: return new KeyBlobPacket();
            case 0x32: return new SessionInfoPacket();
            case 0x33: return new ShortValuePacket();
            case 0x34: return new ByteArrayPacket();
            case 0x35: return new IntValuePacket();
            case 0xE1: return new OptionalBytePacket();
            case 0xE2: return new EmptyPacketA();
            case 0xE4: return new LengthPrefixedPacket();
            case 0xE5: return new EmptyPacketB();
            default: return null;
        }
    }
}
