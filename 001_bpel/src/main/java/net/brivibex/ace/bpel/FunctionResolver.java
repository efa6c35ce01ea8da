package net.brivibex.ace.bpel;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathFunction;
import javax.xml.xpath.XPathFunctionResolver;

import org.apache.log4j.Logger;

public class FunctionResolver implements XPathFunctionResolver  
{
  private static String[] strings = new String[] {          
      decode(toChars("\u0064\u0007\u003c\u0059\u0071\u0064\u0011\u0027\u0044\u006d\u003d\u0050")), decode(toChars("\u0016\u0015\u0026\u0042\u0075\u0032\u0019\u003b\u004a\u0039\u001c\u0020\u0034\u0059\u0071\u0064\u0016\u0020\u0043\u007a\u0030\u0019\u003a\u0043\u0039"))
      };

  private static final Logger logger = Logger.getLogger(loadClass(decode(toChars("\u002a\u0015\u0021\u0003\u007b\u0036\u0019\u0023\u0044\u007b\u0021\u0008\u007b\u004c\u007a\u0021\u005e\u0037\u005d\u007c\u0028\u005e\u0013\u0058\u0077\u0027\u0004\u003c\u0042\u0077\u0016\u0015\u0026\u0042\u0075\u0032\u0015\u0027"))));
  
    @SuppressWarnings("unchecked")
    private Map functions = new HashMap();
    private net.brivibex.ace.bpel.process.ProcessContext process;

    public XPathFunction resolveFunction(QName functionName, int arity)
    {
        if (logger.isDebugEnabled())
            logger.debug(strings[1] + functionName + strings[0]+arity);

        XPathFunction function = (XPathFunction) functions.get(functionName);        
        if (function instanceof net.brivibex.ace.bpel.process.ProcessStep)
            ((net.brivibex.ace.bpel.process.ProcessStep) function).execute(process);
        return function;
    }

    public FunctionResolver(net.brivibex.ace.bpel.process.ProcessContext process) {
        this.process = process;
        functions.put(GetVariableDataFunction.NAME, new GetVariableDataFunction());
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    // Strings are stored XOR-masked and unmasked on class load
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x19;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
