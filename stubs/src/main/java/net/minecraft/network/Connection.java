// Stand-in for Minecraft's Connection: the network connection to a server.
package net.minecraft.network;

public class Connection {
}
