// Stand-in for Minecraft's server entry (ServerInfo): its address.
package net.minecraft;

public final class class_642 {
    public String field_3761;

    public class_642(String address) {
        field_3761 = address;
    }
}
