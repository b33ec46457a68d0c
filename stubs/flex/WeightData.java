// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package flex;

/** A row or column child's weight (0: sized by its content). */
public class WeightData {
    public final float weight;

    public WeightData(float weight) {
        this.weight = weight;
    }
}
