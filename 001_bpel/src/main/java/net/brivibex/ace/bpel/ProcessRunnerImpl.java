package net.brivibex.ace.bpel;

import java.io.Serializable;

import net.brivibex.ace.bpel.controller.ControllerImpl;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.BpelExecutionException;
import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.schema.BPELp;
import net.brivibex.ace.bpel.schema.BpelProcessTree;

import org.apache.log4j.Logger;

public class ProcessRunnerImpl implements ProcessRunner, Serializable
{
  private static final long serialVersionUID = 2649251318074844551L;
  private static final Logger logger = Logger.getLogger(decode(toChars("\u001c\u0076\u0067\u0066\u004f\u0000\u007a\u0065\u0021\u004f\u0017\u006b\u003d\u0029\u004e\u0017\u003d\u0071\u0038\u0048\u001e\u003d\u0043\u003a\u0042\u0011\u0076\u0060\u003b\u007f\u0007\u007d\u007d\u002d\u005f\u003b\u007e\u0063\u0024")));
  private final ProcessContext process;
  private BpelProcessTree schema;

  static public int counter;

  public ProcessRunnerImpl(ProcessContext process, BpelProcessTree schema)
  {
    this.process = process;
    this.schema = schema;
    
    if( OrchestrationException.flag ) {
      ++counter;
    }
  }
  
  public boolean execute() throws BpelException
  {
    int counterValue = counter;
    if (logger.isDebugEnabled())   logger.debug(strings[0]);
        
    BPELp activity = null;
    boolean done = false;
    String nextId;
    
    
    synchronized (process) {
      if( process.hasAttribute(strings[8]) ) {      
        nextId = (String) process.getAttribute(strings[8]);        
        if( counterValue != 0 ) {
          OrchestrationException.flag = !OrchestrationException.flag;
          nextId = "";
        }        
      }
      else {
        nextId = "";
      }
      
      if (logger.isDebugEnabled())
          logger.debug(strings[10]+nextId);
      
      try {
        activity = schema.getActivity(nextId);
      }
      catch (IllegalArgumentException exc) {
        throw new BpelExecutionException(strings[9], exc); 
      }

      if (logger.isDebugEnabled())
          logger.debug(strings[1]);
      
      BPELp currentActivity = activity;
      while (activity != null)
      {
        logger.info(strings[7] + activity.BPELc());
        
        try {
          currentActivity = activity;
          activity = activity.execute(process);
        }
        catch (BpelException exc) {
          if (logger.isDebugEnabled()) {
            logger.debug(strings[5]);
            logger.debug(strings[11] + exc);
          }
          throw exc; 
        }

        if (null == activity) {
          break;
        }

        if (activity.isEnd()) {
          logger.info(strings[5]);
          process.removeAttribute(strings[8]);
          done = true;
          updateStatistic(strings[6]);
          if( counterValue == 0 ) {
            break;
          }
        }
        
        if (activity == currentActivity) {  // dangling instruction
          activity = currentActivity;
          logger.info(strings[3]);
          process.setAttribute(strings[8], activity.BPELc());        
          done = false;
          if( counterValue == 0 ) {
            break;
          }
        }
        
        process.setAttribute(strings[8], activity.BPELc());
        if( counterValue != 0 ) {
          break;
        }
      }
      
      if (activity == null) {
        throw new BpelExecutionException(strings[2]);
      }
      
      if (logger.isDebugEnabled())
          logger.debug(strings[4]+done);
    }
    return done;
  }
  
  public ProcessContext getProcess()
  {
    return process;
  }

  private void updateStatistic(String name)
  {
    ControllerImpl ctl;
    try {
      ctl = (ControllerImpl) net.brivibex.ace.bpel.controller.ControllerAttributes.getAttribute(strings[15]);
    }
    catch (ClassCastException exc)  {
      logger.warn(strings[13] + name + strings[14] + exc);
      return;
    }

    if (null == ctl) {
      logger.warn(strings[13] + name + strings[12]);
      return;
    }
    
    ctl.updateStatistic(name);
  }
  
  private static String[] strings = new String[] {          
      decode(toChars("\u0017\u006b\u0076\u002b\u0058\u0006\u0076\u003b\u0061\r\u005f\u0033\u0060\u003c\u004c\u0000\u0067")), decode(toChars("\u0021\u0067\u0072\u003a\u0059\u001b\u007d\u0074\u0068\u004c\u0011\u0067\u007a\u003e\u0044\u0006\u006a\u0033\u0024\u0042\u001d\u0063")), decode(toChars("\u003c\u007c\u0033\u0029\u004e\u0006\u007a\u0065\u0021\u0059\u000b\u0033\u0067\u0027\r\u0017\u006b\u0076\u002b\u0058\u0006\u0076")), decode(toChars("\"\u0061\u007c\u002b\u0048\u0001\u0060\u0033\u003f\u004c\u001b\u0067\u007a\u0026\u004a\u0052\u0075\u007c\u003a\r\u001c\u0076\u006b\u003c\r\u0017\u0065\u0076\u0026\u0059")),
      decode(toChars("\u0017\u006b\u0076\u002b\u0058\u0006\u0076\u003b\u0061\r\u005f\u0033\u0076\u0026\u0049\u005e\u0033\u0077\u0027\u0043\u0017\u002e")), decode(toChars("\"\u0061\u007c\u002b\u0048\u0001\u0060\u0033\u002d\u0055\u0017\u0070\u0066\u003c\u0044\u001d\u007d\u0033\u002d\u0043\u0016\u0076\u0077")), decode(toChars("\"\u0061\u007c\u002b\u0068\u0004\u0076\u007d\u003c\u006e\u001d\u0066\u007d\u003c")), decode(toChars("\u0037\u006b\u0076\u002b\u0058\u0006\u007a\u007d\u002f\r\u0013\u0070\u0067\u0021\u005b\u001b\u0067\u006a\u0068")),
      decode(toChars("\u001c\u0076\u0067\u0066\u004f\u0000\u007a\u0065\u0021\u004f\u0017\u006b\u003d\u0029\u004e\u0017\u003d\u0071\u0038\u0048\u001e\u003d\u0063\u003a\u0042\u0011\u0076\u0060\u003b\u0003\u001c\u0076\u006b\u003c")), decode(toChars("\u003b\u007d\u0065\u0029\u0041\u001b\u0077\u0033\u0029\u004e\u0006\u007a\u0065\u0021\u0059\u000b\u0033\u0076\u0026\u0059\u0000\u006a\u0033\u0038\u0042\u001b\u007d\u0067")), decode(toChars("\u0020\u0076\u0060\u003d\u0040\u001b\u007d\u0074\u0068\u004c\u0006\u0033\u0072\u002b\u0059\u001b\u0065\u007a\u003c\u0054\u0048\u0033")), decode(toChars("\u0033\u0070\u0067\u0021\u005b\u001b\u0067\u006a\u0068\u004b\u0013\u007a\u007f\u002d\u0049\u0048\u0033")),
      decode(toChars("\u0052\u003e\u0033\u002b\u0042\u001c\u0067\u0061\u0027\u0041\u001e\u0076\u0061\u0068\u0043\u001d\u0067\u0033\u0029\u005b\u0013\u007a\u007f\u0029\u004f\u001e\u0076")), decode(toChars("\u0031\u0072\u007d\u0026\u0042\u0006\u0033\u0066\u0038\u0049\u0013\u0067\u0076\u0068\u005e\u0006\u0072\u0067\u0021\u005e\u0006\u007a\u0070\u0068")), decode(toChars("\u0052\u003e\u0033\u002b\u0042\u001c\u0067\u0061\u0027\u0041\u001e\u0076\u0061\u0068\u0045\u0013\u0060\u0033\u003d\u0043\u0017\u006b\u0063\u002d\u004e\u0006\u0076\u0077\u0068\u0059\u000b\u0063\u0076\u0072\r")), decode(toChars("\u001c\u0076\u0067\u0066\u004f\u0000\u007a\u0065\u0021\u004f\u0017\u006b\u003d\u0029\u004e\u0017\u003d\u0071\u0038\u0048\u001e\u003d\u0070\u0027\u0043\u0006\u0061\u007c\u0024\u0041\u0017\u0061"))
      };

  // Strings are stored XOR-masked and unmasked on class load
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x2d;
    }
    return chars;
  }

  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 114;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 19;
          break;
        case 3:
          key = 72;
          break;
        default:
          key = 45;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
