/*
 * Exposes a packet's position, target entity id and value to client code.
 */
package hu.sellalix.vaultdisplay.client.greed;

public interface GreedPixelPacket {
    double vaultdisplay$x();

    double vaultdisplay$y();

    double vaultdisplay$z();

    int vaultdisplay$targetEntityId();

    int vaultdisplay$value();
}
