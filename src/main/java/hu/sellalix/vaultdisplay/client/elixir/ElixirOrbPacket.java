package hu.sellalix.vaultdisplay.client.elixir;

/**
 * Accessors for an elixir orb packet's position and size.
 */
public interface ElixirOrbPacket {

    double vaultdisplay$x();

    double vaultdisplay$y();

    double vaultdisplay$z();

    int vaultdisplay$size();
}
