package fr.pcsoft.wdjava.ui.datetime;

class MaskSegment {
   final DateTimeMaskEditor editor;
   private int offset;
   private int maxLength;
   private int length;

   public MaskSegment(DateTimeMaskEditor editor, String text, int index, int maxLength, int length) {
      this.editor = editor;
      this.offset = 0;
      this.maxLength = 15;
      this.length = 0;
      int initialOffset = this.offset;
      this.maxLength = maxLength;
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

   public int getMaxLength() {
      return this.maxLength;
   }
}
