/*
 * Places codeword bits into a columns × rows grid of modules stored row by row. Each module is -1
 * while unset and 0 or 1 once set. placeUtahPattern spreads the eight bits of one codeword over a
 * 3 × 3 block that ends at the given position. It does this through placeBit, which wraps
 * coordinates that fall off the top or left edge.
 */
package barcode.datamatrix;

import java.util.Arrays;

public class MatrixPlacer {
	public final CharSequence codewords;
	public final int columns;
	public final int rows;
	public final byte[] modules;

	public MatrixPlacer(CharSequence codewords, int columns, int rows) {
		this.codewords = codewords;
		this.columns = columns;
		this.rows = rows;
		modules = new byte[columns * rows];
		Arrays.fill(modules, (byte) -1);
	}

	public final boolean isSet(int x, int y) {
		// Any value of 0 or more means the module has been written, and -1 means it is still
		// empty.
		return modules[y * columns + x] >= 0;
	}

	/**
	 * Places one bit of a codeword, wrapping negative coordinates around the matrix edges.
	 */
	public final void placeBit(int row, int col, int codeword, int bit) {
		if (row < 0) {
			row += rows;
			// For example, with 10 rows, row -1 becomes row 9 and the column shifts by 4 - (14 %
			// 8) = -2.
			col += 4 - ((rows + 4) % 8);
		}
		if (col < 0) {
			col += columns;
			row += 4 - ((columns + 4) % 8);
		}
		// Bit 1 is the most significant: 1 << 7 tests 128, and bit 8 tests 1.
		setModule(col, row, (this.codewords.charAt(codeword) & (1 << (8 - bit))) != 0);
	}

	public final void setModule(int x, int y, boolean bit) {
		modules[y * columns + x] = (byte) (bit ? 1 : 0);
	}

	public final void placeUtahPattern(int y, int x, int codeword) {
		int r = y - 2;
		int c = x - 2;
		placeBit(r, c, codeword, 1);
		placeBit(r, c + 1, codeword, 2);
		placeBit(r + 1, c, codeword, 3);
		placeBit(r + 1, c + 1, codeword, 4);
		placeBit(r + 1, c + 2, codeword, 5);
		placeBit(r + 2, c, codeword, 6);
		placeBit(r + 2, c + 1, codeword, 7);
		placeBit(r + 2, c + 2, codeword, 8);
	}
}
