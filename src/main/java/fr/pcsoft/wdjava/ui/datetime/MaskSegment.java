/*
 * Holds a segment's type and length, fixed by the constructor, and an offset that starts at 0 and
 * changes only through setOffset. It also keeps the DateTimeMaskEditor passed in.
 */
package fr.pcsoft.wdjava.ui.datetime;

class MaskSegment {
   final DateTimeMaskEditor editor;
   private int offset;
   private int type;
   private int length;

   public MaskSegment(DateTimeMaskEditor editor, String text, int index, int type, int length) {
      this.editor = editor;
      this.offset = 0;
      this.type = 15;
      this.length = 0;
      this.type = type;
      this.length = length;
   }

   public int getOffset() {
      return this.offset;
   }

   public void setOffset(int offset) {
      this.offset = offset;
   }

   public int getLength() {
      return this.length;
   }

   public int getType() {
      return this.type;
   }
}
