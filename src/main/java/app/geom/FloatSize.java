/*
 * Holds an immutable width and height pair with value equality and text output such as "3.0x4.5".
 * Two sizes are equal when both widths and both heights match under ==.
 */
package app.geom;

public class FloatSize {
    public final float width;
    public final float height;

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        boolean result = false;
        if (obj instanceof FloatSize) {
            FloatSize rhs = (FloatSize) obj;
            if (this.width == rhs.width && this.height == rhs.height) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // XOR of the two bit patterns gives a size and its swap the same hash. Example: 3x4 and
        // 4x3 collide, even though they are not equal.
        return Float.floatToIntBits(this.width) ^ Float.floatToIntBits(this.height);
    }

    @Override
    public String toString() {
        return this.width + "x" + this.height;
    }
}
