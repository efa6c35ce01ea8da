package net.brivibex.ace.bpel;

import java.io.Serializable;

import net.brivibex.ace.bpel.controller.ControllerImpl;
import net.brivibex.ace.bpel.exceptions.BpelException;
import net.brivibex.ace.bpel.exceptions.BpelExecutionException;
import net.brivibex.ace.bpel.exceptions.OrchestrationException;
import net.brivibex.ace.bpel.process.ProcessContext;
import net.brivibex.ace.bpel.schema.BPELp;
import net.brivibex.ace.bpel.schema.BPELr;

import org.apache.log4j.Logger;

public class ProcessRunnerImpl implements ProcessRunner, Serializable
{
  private static final long serialVersionUID = 2649251318074844551L;
  private static final Logger logger = Logger.getLogger(decode(toChars("")));
  private final ProcessContext process;
  private BPELr schema;

  static public int counter;

  public ProcessRunnerImpl(ProcessContext process, BPELr schema)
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
          activity = activity.BPELa(process);
        }
        catch (BpelException exc) {
          if (logger.isDebugEnabled()) {
            logger.debug(strings[5]);
            logger.debug(strings[11] + exc);
          }
          throw exc; 
        }

        if (activity.BPELb()) {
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
      decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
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
