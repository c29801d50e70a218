package duia.living.sdk.core.model;

import java.util.List;

/** Result of grabbing a red packet: the amount (yuan, as text) and the quick replies offered. */
public class RedpacketReceiveEntity {

    private String amount;
    private List<String> speedyReply;

    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public List<String> getSpeedyReply() { return speedyReply; }
    public void setSpeedyReply(List<String> speedyReply) { this.speedyReply = speedyReply; }
}
