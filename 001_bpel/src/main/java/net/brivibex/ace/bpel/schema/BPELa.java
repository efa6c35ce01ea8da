package net.brivibex.ace.bpel.schema;

import java.io.Serializable;

import org.w3c.dom.Element;

public abstract class BPELa implements ProcessElement, Serializable {

  // Class members --------------------------------------------------

  private transient Element element;

  private String type;

  private String name;

  /**
   * Create an instance with a name and a type.
   *
   * @param name String
   * @param type String
   *
   * @throws IllegalArgumentException if an argument is invalid.
   */
  protected BPELa(final String name, final String type)
  throws IllegalArgumentException {
    super();

    if (null == name) {
      throw new IllegalArgumentException(strings[1]);
    } // end of if ()

    if (null == type) {
      throw new IllegalArgumentException(strings[0]);
    } // end of if ()

    this.name = name;

    this.type = type;
  }

  // Public --------------------------------------------------------

  public Element getElement() {
    return element;
  }

  public String BPELc() {
    return type;
  }

  public String BPELd() {
    return name;
  }

  public void BPELa(final Element element) {
    this.element = element;
  }

  /**
   *
   * @return a String representation of this entity.
   */
  public String toString() {
    return new StringBuffer(strings[3]).append(type).append(" ").append(strings[2]).append(name).toString();
  }

  /**
   * When set, loops in this package stop after their first pass.
   */
  public static boolean BPELd = false;

private static String[] strings;

static {
  String[] s = new String[4];
  char[] chars = "\u0036\u001a\u000b\u002c\u0053\u002f\u0016\u0008\u003d\u0053\u002c\u000c\u000f\u0069\u0011\u0027\u0043\u0015\u003c\u001f\u002e".toCharArray();
  for (int i = 0, l = chars.length; i < l; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 'B' : (i % 5 == 1 ? 'c' : (i % 5 == 2 ? '{' : (i % 5 == 3 ? 'I' : 's'))))), i++) {
  }
  s[0] = new String(chars).intern();
  chars = "\u002c\u0002\u0016\u002c\u0053\u002f\u0016\u0008\u003d\u0053\u002c\u000c\u000f\u0069\u0011\u0027\u0043\u0015\u003c\u001f\u002e".toCharArray();
  for (int i = 0, l = chars.length; i < l; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 'B' : (i % 5 == 1 ? 'c' : (i % 5 == 2 ? '{' : (i % 5 == 3 ? 'I' : 's'))))), i++) {
  }
  s[1] = new String(chars).intern();
  chars = "\u002c\u0002\u0016\u002c\u0049\u0062".toCharArray();
  for (int i = 0, l = chars.length; i < l; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 'B' : (i % 5 == 1 ? 'c' : (i % 5 == 2 ? '{' : (i % 5 == 3 ? 'I' : 's'))))), i++) {
  }
  s[2] = new String(chars).intern();
  chars = "\u0036\u001a\u000b\u002c\u0049\u0062".toCharArray();
  for (int i = 0, l = chars.length; i < l; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 'B' : (i % 5 == 1 ? 'c' : (i % 5 == 2 ? '{' : (i % 5 == 3 ? 'I' : 's'))))), i++) {
  }
  s[3] = new String(chars).intern();
  strings = s;
}
}
