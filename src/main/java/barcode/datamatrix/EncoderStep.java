/*
 * Contract for one encoding mode, which consumes characters from the shared context and appends
 * codewords.
 */
package barcode.datamatrix;

public interface EncoderStep {
	void encode(EncoderContext context);
}
