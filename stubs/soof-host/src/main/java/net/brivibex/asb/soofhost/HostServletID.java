/*
 * Stand-in for the host's SOOF container (the SoofServletID it hands out), which can't be had.
 */
package net.brivibex.asb.soofhost;

import net.brivibex.ace.soof.api.SoofServletID;

/**
 * Names a deployed SoofServlet by its SAR and servlet name, with the session (proxy) id of the
 * conversation it stands for, or null for none. Two IDs are equal when all three are.
 */
final class HostServletID implements SoofServletID {

    private static final long serialVersionUID = 1L;

    private final String sarName;
    private final String servletName;
    private final String sessionId;

    HostServletID(String sarName, String servletName, String sessionId) {
        this.sarName = sarName;
        this.servletName = servletName;
        this.sessionId = sessionId;
    }

    public String getSessionID() {
        return sessionId;
    }

    String getSarName() {
        return sarName;
    }

    String getServletName() {
        return servletName;
    }

    public boolean equals(Object object) {
        if (!(object instanceof HostServletID)) {
            return false;
        }
        HostServletID that = (HostServletID) object;
        return sarName.equals(that.sarName) && servletName.equals(that.servletName)
            && (sessionId == null ? that.sessionId == null : sessionId.equals(that.sessionId));
    }

    public int hashCode() {
        return (sarName + '/' + servletName + '#' + sessionId).hashCode();
    }

    /**
     * For example "shop/Orders" or "shop/Orders#session-3".
     */
    public String toString() {
        return sarName + '/' + servletName + (sessionId == null ? "" : "#" + sessionId);
    }
}
