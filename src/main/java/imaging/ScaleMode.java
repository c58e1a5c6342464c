/*
 * Scaling modes for the image helpers. The compression code passes FIT.
 */
package imaging;

public enum ScaleMode
{
    CROP, 
    FIT;
}
