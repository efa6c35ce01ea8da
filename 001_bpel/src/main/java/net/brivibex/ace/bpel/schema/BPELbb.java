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
      ? (loggerClass = class$(decode(prepare("")))) : loggerClass);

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
    buf.append("");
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

  public BpelNamed BPELa(final String URI) throws BpelException {
    Matcher matcher = PATTERN.matcher(URI);
    String suffix = matcher.replaceAll("");
    BpelNamed compiler = (BpelNamed) compilers.get(suffix);
    if (null == compiler) {
      throw new BpelException(new StringBuffer(URI).append(strings[8]).toString());
    } // end of if ()
    return compiler;
  }

  private static final Pattern PATTERN = Pattern.compile(decode(prepare("")));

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
    candidate.append("").append(localName);
    int iterations = 0;
    while (resolved == false) {
      if (++iterations > 16) { 
        throw new BpelException(strings[1]);
      } // end of if ()       
      if (entries.containsKey(candidate.toString())) {
        resolved = true;
      } else {
        int location = candidate.lastIndexOf("");
        if (location == -1) {
          return parentName;
        } // end of if ()
        candidate.delete(location, candidate.length());
        // search for next context separator from the right. If the
        // separator with in the lexical address, trim to the location
         // of that separator.
        location = candidate.lastIndexOf("");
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
      namespace = candidate.substring(0, candidate.lastIndexOf(""));
    } // end of if ()
    // Cache the result; an unresolved name maps to namespace ""
    this.resolved.put(dueComposite, namespace);
    if (LOG.isDebugEnabled()) {
      LOG.debug(strings[6]);
    }
    return namespace;
  }

  public void BPELa(final BPELz composite) {
    String key = BPELa(composite.BPELd(), (CharSequence) composite.BPELe());
    entries.put(key, composite);
    register(composite.BPELe(),composite.BPELb());
  }

  /**
   * Register a compiler for a namespace and, recursively, the compilers of
   * its component names.
   */
  private void register(final String namespace, final BpelNamed compiler) {
    boolean tripwire = BPELa.BPELd;
    BpelRegistry classGen = BPELlb.BPELc();
    compilers.put(namespace, compiler);
    StringBuffer buf = new StringBuffer(namespace);
    int prevLength = namespace.length();
    QName[] componentNames = compiler.getAliases();
    if (null != componentNames) {
      for (int i = 0; i < componentNames.length; i++) {
        String namespaceSuffix = componentNames[i].getLocalPart();
        namespaceSuffix = namespaceSuffix.substring(namespaceSuffix.indexOf(""));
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
  s[0] = decode(prepare(""));
  s[1] = decode(prepare(""));
  s[2] = decode(prepare(""));
  s[3] = decode(prepare(""));
  s[4] = decode(prepare(""));
  s[5] = decode(prepare(""));
  s[6] = decode(prepare(""));
  s[7] = decode(prepare(""));
  s[8] = decode(prepare(""));
  strings = s;
}
}
