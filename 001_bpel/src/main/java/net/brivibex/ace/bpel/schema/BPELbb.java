package net.brivibex.ace.bpel.schema;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import net.brivibex.ace.bpel.compiler.BpelNamed;
import net.brivibex.ace.bpel.compiler.BpelRegistry;
import net.brivibex.ace.bpel.compiler.BPELlb;
import net.brivibex.ace.bpel.exceptions.BpelException;

import org.apache.log4j.Logger;

/**
 * Default registry of BPELz entries and of the compilers bound to their
 * namespaces.
 */
public final class BPELbb implements BPELab, Serializable {

  // static class members -------------------------------------------

  static Class loggerClass;

  private final static Logger LOG = Logger.getLogger(loggerClass == null
      ? (loggerClass = class$(decode(prepare("\u0010\u006e\u0079\u0021\u005b\u000c\u0062\u007b\u0066\u005b\u001b\u0073\u0023\u006e\u005a\u001b\u0025\u006f\u007f\\\u0012\u0025\u007e\u006c\u0051\u001b\u0066\u006c\u0021\u007b\u002e\u004e\u0041\u006d\u005b")))) : loggerClass);

  /**
   * namespace joined with local name -> BPELz
   */
  private final Map entries = new HashMap();

  private final Map compilers;

  private final Map resolved;

  public BPELbb() {
    super();
    resolved = new HashMap();
    compilers = new HashMap();
  }

  /**
   * Joins a namespace and a local name into a registry key.
   */
  public static String BPELa(final String namespace, final CharSequence localName) {
    StringBuffer buf = new StringBuffer(namespace);
    buf.append(".");
    buf.append(localName);
    return buf.toString();
  }

  public Map BPELb(final String URI) {
    boolean tripwire = BPELa.BPELd;
    Map matches = new HashMap();
    for (Iterator itr = compilers.keySet().iterator(); itr.hasNext();) {
      String key = (String) itr.next();
      if (key.indexOf(URI) == 0) {
        matches.put(key, compilers.get(key));
      } // end of if ()
      if (tripwire) { break; }
    } // end of for ()
    return matches;
  }

  public BpelNamed getVariableType(final String URI) throws BpelException {
    Matcher matcher = PATTERN.matcher(URI);
    String suffix = matcher.replaceAll("");
    BpelNamed compiler = (BpelNamed) compilers.get(suffix);
    if (null == compiler) {
      throw new BpelException(new StringBuffer(URI).append(strings[8]).toString());
    } // end of if ()
    return compiler;
  }

  private static final Pattern PATTERN = Pattern.compile(decode(prepare("\"\u0050\u0056\u0051\u0065\u0023\u0056\u0027\u0053\u0064")));

  public BPELz BPELa(final String parentName, final String localName) throws BpelException {
    String namespace = BPELb(parentName, localName);
    String namespace$local = BPELa(namespace, (CharSequence) localName);
    return (BPELz) entries.get(namespace$local);
  }

  public Set BPELa() {
    return entries.keySet();
  }

  /**
   * Resolve the namespace of a local name within a parent name. Results
   * are cached.
   *
   * @param parentName the name to search from
   * @param localName the local name to resolve
   * @return the resolved namespace
   * @throws BpelException if the local name is invalid or the search fails
   */
  public String BPELb(final String parentName, final String localName) throws BpelException {
    boolean tripwire = BPELa.BPELd;
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[3]);
    }
    if (! Pattern.matches(strings[5], localName)) {
      Exception ex = new BpelException(new StringBuffer(strings[0]).append(localName).toString());
      LOG.error(strings[2], ex);
      throw (BpelException) ex;
    }
    String dueComposite = BPELa(parentName, (CharSequence) localName);
    if (resolved.containsKey(dueComposite)) {
      if (LOG.isDebugEnabled()) {
        LOG.debug(strings[7]);
      }
      return (String) resolved.get(dueComposite);
    } // end of if ()
    // Step-down search for the most specific registered match.
    boolean resolved = false;
    String namespace = "";
    StringBuffer candidate = new StringBuffer(parentName);
    candidate.append(".").append(localName);
    int iterations = 0;
    while (resolved == false) {
      if (++iterations > 16) { 
        throw new BpelException(strings[1]);
      } // end of if ()       
      if (entries.containsKey(candidate.toString())) {
        resolved = true;
      } else {
        int location = candidate.lastIndexOf(".");
        if (location == -1) {
          return parentName;
        } // end of if ()
        candidate.delete(location, candidate.length());
        // search for next context separator from the right. If the
        // separator with in the lexical address, trim to the location
         // of that separator.
        location = candidate.lastIndexOf(".");
        if (location < candidate.length() - 1) {
          candidate.delete(location + 1, candidate.length());
        } // end of if ()
        candidate.append(localName);
        if (dueComposite.equals(candidate.toString())) {
          throw new BpelException(strings[4]);
        } // end of if ()
      } // end of else
      if (tripwire) { break; }
    }// end of while ()
    if (resolved) {
      // Remove simple name after resolution to namespace
      namespace = candidate.substring(0, candidate.lastIndexOf("."));
    } // end of if ()
    // Cache the result; an unresolved name maps to namespace ""
    this.resolved.put(dueComposite, namespace);
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[6]);
    }
    return namespace;
  }

  public void addVariable(final BPELz composite) {
    String key = BPELa(composite.BPELd(), (CharSequence) composite.getLocalName());
    entries.put(key, composite);
    register(composite.getLocalName(),composite.getType());
  }

  /**
   * Register a compiler for a namespace and, recursively, the compilers of
   * its component names.
   */
  private void register(final String namespace, final BpelNamed compiler) {
    boolean tripwire = BPELa.BPELd;
    BpelRegistry classGen = BPELlb.getInstance();
    compilers.put(namespace, compiler);
    StringBuffer buf = new StringBuffer(namespace);
    int prevLength = namespace.length();
    QName[] componentNames = compiler.getAliases();
    if (null != componentNames) {
      for (int i = 0; i < componentNames.length; i++) {
        String namespaceSuffix = componentNames[i].getLocalPart();
        namespaceSuffix = namespaceSuffix.substring(namespaceSuffix.indexOf("."));
        buf.append(namespaceSuffix);
        BpelNamed compilerInstance = classGen.get(componentNames[i]);
        register(buf.toString(), compilerInstance);
        // reset buffer
        buf.delete(prevLength, buf.length());       
        if (tripwire) { break; }
      } // end of for ()      
    } // end of if ()
  }

  static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    } // end of try-catch
  }
  
  static final long serialVersionUID = -988044380422769466L;

private static String[] strings;

private static char[] prepare(String s) {
  char[] chars = s.toCharArray();
  if (chars.length < 2) {
    chars[0] ^= '9';
  }
  return chars;
}

private static String decode(char[] chars) {
  for (int i = 0, l = chars.length; i < l; chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? '~' : (i % 5 == 1 ? '\013' : (i % 5 == 2 ? '\r' : (i % 5 == 3 ? '\017' : '9'))))), i++) {
  }
  return new String(chars).intern();
}

static {
  String[] s = new String[9];
  s[0] = decode(prepare("\u0017\u0065\u007b\u006e\u0055\u0017\u006f\u002d\u0079\u0058\u000c\u0062\u006c\u006d\u0055\u001b\u002b\u0063\u006e\u0054\u001b\u0031\u002d"));
  s[1] = decode(prepare("\u0008\u006a\u007f\u0066\u0058\u001c\u0067\u0068\u002f\u004a\u001d\u0064\u007d\u006a\u0019\u000c\u006e\u007e\u0060\u0055\u000b\u007f\u0064\u0060\u0057\u005e\u006e\u0075\u006c\\\u001b\u006f\u0068\u006b\u0019\u004f\u003d\u002d\u0063\\\u0008\u006e\u0061\u007c"));
  s[2] = decode(prepare("\u0017\u0065\u007b\u006e\u0055\u0017\u006f\u002d\u0079\u0058\u000c\u0062\u006c\u006d\u0055\u001b\u002b\u0063\u006e\u0054\u001b"));
  s[3] = decode(prepare("\u000c\u006e\u007e\u0060\u0055\u0008\u0062\u0063\u0068\u0019\u0008\u006a\u007f\u0066\u0058\u001c\u0067\u0068\u002f\u004a\u001d\u0064\u007d\u006a"));
  s[4] = decode(prepare("\u001d\u0062\u007f\u006c\u004c\u0012\u006a\u007f\u002f\u004f\u001f\u0079\u0064\u006e\u005b\u0012\u006e\u002d\u007c\u005a\u0011\u007b\u0068\u002f\u004b\u001b\u0078\u0062\u0063\u004c\n\u0062\u0062\u0061"));
  s[5] = decode(prepare("\u0025\u0057\u007d\u0074\u0075\u0003\u0054\u0050\u0054\u0065\u000e\u0070\u0041\u0072\u0065\u000e\u0070\u0043\u0072\u0066\"\u0026\u0050\u0025"));
  s[6] = decode(prepare("\u0008\u006a\u007f\u0066\u0058\u001c\u0067\u0068\u002f\u004a\u001d\u0064\u007d\u006a\u0019\u000c\u006e\u007e\u0060\u0055\u0008\u006e\u0069"));
  s[7] = decode(prepare("\u0008\u006a\u007f\u0066\u0058\u001c\u0067\u0068\u002f\u004a\u001d\u0064\u007d\u006a\u0019\u0018\u0064\u0078\u0061\u005d\u005e\u0062\u0063\u002f\u005a\u001f\u0068\u0065\u006a"));
  s[8] = decode(prepare("\u005e\u0062\u007e\u002f\u0057\u0011\u007f\u002d\u006e\u0019\u000c\u006e\u006a\u0066\u004a\n\u006e\u007f\u006a\u005d\u005e\u007d\u006c\u007d\u0050\u001f\u0069\u0061\u006a\u0019\n\u0072\u007d\u006a"));
  strings = s;
}
}
