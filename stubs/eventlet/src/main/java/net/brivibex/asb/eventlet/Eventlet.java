/*
 * Stand-in for the host framework's Eventlet base class (net.brivibex.asb.eventlet), which can't be had.
 * A SIP servlet that the host initialises and destroys; SoofServlet builds on it.
 */
package net.brivibex.asb.eventlet;

import javax.servlet.sip.SipServlet;

public abstract class Eventlet extends SipServlet {

    private static final long serialVersionUID = 1L;
}
