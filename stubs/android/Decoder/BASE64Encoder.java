// Stand-in for Decoder.BASE64Encoder (an outside Base64 encoder no registry serves), written from its
// one caller (com.valvavia.internet.Utils); it hands on to java.util.Base64.
package Decoder;

public class BASE64Encoder {

	public String encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}
}
