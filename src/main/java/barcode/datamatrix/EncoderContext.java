/*
 * Holds the shared state of one Data Matrix encoding run. This state is the message narrowed to
 * ISO-8859-1 characters, the codewords appended so far, the read position pos, a count of trailing
 * characters to leave out (skipAtEnd), any requested switch of encoding mode (newEncoding), and
 * the chosen symbol size. Encoder steps read characters at pos and append codewords. They call
 * updateSymbolInfo to make sure a symbol large enough for the codewords is selected.
 */
package barcode.datamatrix;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {

	public final String msg;
	public final StringBuilder codewords;
	public com.google.zxing.Dimension shapeHint;
	public com.google.zxing.Dimension maxShape; 
	public ShapeHint shapeMode;
	public int skipAtEnd;
	public int pos;
	public int newEncoding;
	public SymbolSpec symbolInfo;

	public EncoderContext(String msg) {
		final byte[] msgBinary = msg.getBytes(StandardCharsets.ISO_8859_1);
		final StringBuilder sb = new StringBuilder(msgBinary.length);
		for (int i = 0, c = msgBinary.length; i < c; i++) {
			final char ch = (char)(msgBinary[i] & 0xff);
			// getBytes replaces any character that ISO-8859-1 can't represent with '?', so a '?'
			// that wasn't in the input marks an unsupported character. For example, 'é' becomes
			// 0xE9 and is kept, while '€' becomes '?' and is rejected.
			if (ch == '?' && msg.charAt(i) != '?') {
				throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
			}
			sb.append(ch);
		}
		this.msg = sb.toString(); 
		this.shapeMode = ShapeHint.FORCE_NONE;
		this.codewords = new StringBuilder(msg.length());
		// -1 means no encoder has asked to switch mode yet.
		this.newEncoding = -1;
	}

	public int getCodewordCount() {
		return this.codewords.length();
	}

	public char getCurrentChar() {
		return this.msg.charAt(pos);
	}

	public int getRemainingChars() {
		// For example, a 10-character message with skipAtEnd 2 and pos 5 has 3 characters left.
		return this.msg.length() - this.skipAtEnd - pos;
	}

	public boolean hasMoreCharacters() {
		return pos < this.msg.length() - this.skipAtEnd;
	}

	public void updateSymbolInfo() {
		updateSymbolInfo(getCodewordCount());
	}

	public void updateSymbolInfo(int len) {
		// A lookup happens only when no symbol has been chosen yet or the current one is too
		// small, so the chosen symbol can grow but never shrinks.
		if (this.symbolInfo == null || len > this.symbolInfo.dataCapacity) {
			this.symbolInfo = SymbolSpec.lookup(len, this.shapeMode, this.shapeHint, this.maxShape, true);
		}
	}
}
