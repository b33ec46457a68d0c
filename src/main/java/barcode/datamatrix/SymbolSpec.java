package barcode.datamatrix;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * A Data Matrix symbol size: its capacity, matrix and data regions, and Reed-Solomon blocks. The
 * table of sizes is ZXing's (lookup picks the smallest symbol that holds the data).
 */
public class SymbolSpec {
    public final boolean rectangular;
    public final int dataCapacity;
    public final int errorCodewords;
    public final int matrixWidth;
    public final int matrixHeight;
    public final int dataRegions;
    public final int rsBlockData;
    public final int rsBlockError;

    public SymbolSpec(boolean rectangular, int dataCapacity, int errorCodewords, int matrixWidth, int matrixHeight,
                      int dataRegions, int rsBlockData, int rsBlockError) {
        this.rectangular = rectangular;
        this.dataCapacity = dataCapacity;
        this.errorCodewords = errorCodewords;
        this.matrixWidth = matrixWidth;
        this.matrixHeight = matrixHeight;
        this.dataRegions = dataRegions;
        this.rsBlockData = rsBlockData;
        this.rsBlockError = rsBlockError;
    }

    /** Data codewords of one interleaved block. */
    public int getBlockCodewords(int blockNumber) {
        return rsBlockData;
    }

    /** Error codewords of each interleaved block. */
    public int getErrorCodewordsPerBlock() {
        return rsBlockError;
    }

    /**
     * The smallest symbol of the allowed shape and size that holds dataCodewords; null when none
     * does and fail is false (with fail, an IllegalArgumentException).
     */
    public static SymbolSpec lookup(int dataCodewords, ShapeHint shape, Dimension minSize, Dimension maxSize, boolean fail) {
        SymbolShapeHint hint = shape == null ? SymbolShapeHint.FORCE_NONE : SymbolShapeHint.valueOf(shape.name());
        SymbolInfo info = SymbolInfo.lookup(dataCodewords, hint, minSize, maxSize, fail);
        if (info == null) {
            return null;
        }
        if (info.getDataCapacity() == 1558) {
            return new SymbolInfo144();
        }
        int regionsHorizontal = info.getSymbolDataWidth() / info.matrixWidth;
        int regionsVertical = info.getSymbolDataHeight() / info.matrixHeight;
        return new SymbolSpec(info.getSymbolWidth() != info.getSymbolHeight(), info.getDataCapacity(), info.getErrorCodewords(),
                info.matrixWidth, info.matrixHeight, regionsHorizontal * regionsVertical,
                info.getDataLengthForInterleavedBlock(1), info.getErrorLengthForInterleavedBlock(1));
    }
}
