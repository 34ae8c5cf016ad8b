package base.tina.external.io;

/**
 * Whether a session still decodes its opening handshake or has finished it and decodes frames.
 */
public enum DecodeState {
	DECODING_FRAME, DECODED_HANDSHANKE
}
