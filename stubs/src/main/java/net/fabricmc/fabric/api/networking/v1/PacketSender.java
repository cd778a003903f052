// Stand-in for Fabric API's PacketSender: handed to connection listeners; the mod sends nothing with it.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
