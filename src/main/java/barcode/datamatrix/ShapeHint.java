package barcode.datamatrix;

/**
 * Which Data Matrix symbol shapes the encoder may choose.
 */
public enum ShapeHint {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
