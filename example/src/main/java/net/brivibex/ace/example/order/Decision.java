package net.brivibex.ace.example.order;

import net.brivibex.ace.soof.api.SoofEvent;
import net.brivibex.ace.soof.api.SoofServletInterface;

/** The client's answer to a quote: the second event of the conversation. */
public class Decision extends SoofEvent {

    private static final long serialVersionUID = 1L;

    private String answer;

    public Decision(SoofServletInterface source) {
        super(source, "decide");
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
