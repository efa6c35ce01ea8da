package net.brivibex.ace.example.order;

import net.brivibex.ace.soof.api.ServiceID;
import net.brivibex.ace.soof.api.SoofContextFactory;
import net.brivibex.ace.soof.api.SoofServlet;
import net.brivibex.ace.soof.api.exceptions.SoofNoSuchSoofServletException;

/**
 * The order client: orders an item from the process, answers each quote with a decision, and
 * prints what the process sends back.
 */
public class ClientServlet extends SoofServlet {

    private static final long serialVersionUID = 1L;

    private String answer = "accepted";

    /** Starts a conversation with the process deployed under the given name. */
    public void order(String process, String item, int quantity, String answer)
            throws SoofNoSuchSoofServletException {
        this.answer = answer;
        Order order = new Order(this);
        order.setItem(item);
        order.setQuantity(Integer.valueOf(quantity));
        System.out.println("Client order(" + item + ", " + quantity + ")");
        order.send(new ServiceID(process));
    }

    public void quote(Quote quote) throws SoofNoSuchSoofServletException {
        System.out.println("Client got quote: " + quote.getStatus() + ", total " + quote.getTotal());
        Decision decision = new Decision(this);
        decision.setAnswer(answer);
        System.out.println("Client decide(" + answer + ")");
        SoofContextFactory.getContext().sendEvent(decision, quote.getSourceID());
    }

    public void receipt(Receipt receipt) {
        System.out.println("Client got receipt: " + receipt.getStatus() + ", total " + receipt.getTotal());
    }
}
