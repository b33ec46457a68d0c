package barcode.datamatrix;

import com.google.android.play.core.assetpacks.z0;

public final class AsciiEncoder extends encoding.TripletEncoder {

	@Override
	public int encodeChar(char ch, StringBuilder sb) {
		switch (ch) {
			case '\r':
				sb.append('\u0000');
				break;
			case '*':
				sb.append('\u0001');
				break;
			case '>':
				sb.append('\u0002');
				break;
			case ' ':
				sb.append('\u0003');
				break;
			default:
				if (ch >= '0' && ch <= '9') {
					sb.append((char)(ch - 48 + 4));
				} else if (ch >= 'A' && ch <= 'Z') {
					sb.append((char)(ch - 65 + 14));
				} else {
					z0.l0(ch);
					throw null;
				}
				break;
		}
		return 1;
	}

	@Override
	public void handleEndOfData(EncoderContext context, StringBuilder buffer) {
		context.updateSymbolInfo();
		var freeCapacity = context.symbolInfo.dataCapacity - context.getCodewordCount();
		context.pos -= buffer.length();
		if (context.getRemainingChars() > 1 || freeCapacity > 1 || context.getRemainingChars() != freeCapacity) {
			context.codewords.append('\u00fe');
		}
		if (context.newEncoding < 0) {
			context.newEncoding = 0;
		}
	}

	@Override
	public void encode(EncoderContext context) {
		StringBuilder buffer = new StringBuilder();
		while (context.hasMoreCharacters()) {
			var c = context.getCurrentChar();
			context.pos++;
			encodeChar(c, buffer);

			var count = buffer.length();
			if ((count % 3) != 0) continue;

			encoding.TripletEncoder.flushTriplet(context, buffer);

			int newMode = z0.G0(context.msg, context.pos, 3);
			if (newMode != 3) {
				context.newEncoding = 0;
				break;
			}
		}

		handleEndOfData(context, buffer);
	}

	@Override
	public int getEncodingMode() {
		return 3;
	}
}
