package app.messagebadge;

import java.io.Serializable;

public class MessageCounts implements Serializable {
    private UnreadCountBean feedback;
    private UnreadCountBean system;
    private UnreadCountBean proposal;

    public UnreadCountBean getFeedback() {
        return feedback;
    }

    public UnreadCountBean getSystem() {
        return system;
    }

    public UnreadCountBean getProposal() {
        return proposal;
    }

    public void setFeedback(UnreadCountBean feedback) {
        this.feedback = feedback;
    }

    public void setSystem(UnreadCountBean system) {
        this.system = system;
    }

    public void setProposal(UnreadCountBean proposal) {
        this.proposal = proposal;
    }
}
