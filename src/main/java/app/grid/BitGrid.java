/*
 * The constructor fixes the kind, and each member works for only one kind. Calling getCell,
 * setCell or setFlag on kind 1, or expand on kind 0, throws ClassCastException.
 */
package app.grid;

// kind 0 holds a byte grid of height rows by width columns; kind 1 holds a growable object array
public class BitGrid {
  public Object data;
  public int height;
  public final int kind;
  public int width;

  public BitGrid() {
    this.kind = 1;
    this.data = new Object[16];
  }

  @Override
  public String toString()
  {
    switch (this.kind)
    {
    case 0:
      // Each cell takes two characters and each row ends with a newline. For example, row [1, 0,
      // 2] prints " 1 0  " followed by a newline.
      StringBuilder builder = new StringBuilder(this.width * 2 * this.height + 2);
      for (int row = 0; row < this.height; row++)
      {
        byte[] cells = ((byte[][]) this.data)[row];
        for (int col = 0; col < this.width; col++)
        {
          byte cell = cells[col];
          builder.append(cell != 0 ? cell != 1 ? "  " : " 1" : " 0");
        }
        builder.append('\n');
      }
      return builder.toString();
    default:
      // Kind 1 uses Object's default text.
      return super.toString();
    }
  }

  public BitGrid(int width, int height) {
    this.kind = 0;
    // Storage is indexed [row][column], so the cell methods address data[y][x].
    this.data = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  // Doubles the object array; afterwards width is 0 and height is the old length
  public void expand()
  {
    Object[] oldItems = (Object[])this.data;
    int length = oldItems.length;
    Object[] newItems = new Object[length << 1];

    // Copies the elements from index width to the end to the front of the new array, then the
    // elements before width after them. For example, with 16 slots and width 5, old[5..16) goes to
    // new[0..11) and old[0..5) goes to new[11..16).
    kotlin.collections.ArraysKt.copyInto(oldItems, newItems, 0, this.width, oldItems.length);

    Object[] currentItems = (Object[])this.data;
    int start = this.width;
    kotlin.collections.ArraysKt.copyInto(currentItems, newItems, currentItems.length - start, 0, start);

    this.data = newItems;
    this.width = 0;
    this.height = length;
  }

  public byte getCell(int x, int y)
  {
    byte[][] cells = (byte[][])this.data;
    return cells[y][x];
  }

  public void setCell(int x, int y, int cell)
  {
    byte[][] cells = (byte[][])this.data;
    // The int is narrowed to a byte, so 257 is stored as 1 and 300 as 44.
    cells[y][x] = (byte)cell;
  }

  public void setFlag(int x, int y, boolean flag)
  {
    byte[][] cells = (byte[][])this.data;
    cells[y][x] = (byte)(flag ? 1 : 0);
  }
}
