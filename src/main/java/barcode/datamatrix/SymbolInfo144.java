/*
 * A fixed symbol description with uneven blocks: getBlockCodewords gives 156 for block numbers up
 * to 8 and 155 after that.
 */
package barcode.datamatrix;

public final class SymbolInfo144 extends SymbolSpec {
    public SymbolInfo144() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int getBlockCodewords(int blockNumber) {
        return blockNumber <= 8 ? 156 : 155;
    }

    @Override
    public int getErrorCodewordsPerBlock() {
        return 62;
    }
}
