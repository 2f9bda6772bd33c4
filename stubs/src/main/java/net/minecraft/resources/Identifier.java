package net.minecraft.resources;

/** Stand-in for Minecraft's namespaced identifier. */
public record Identifier(String namespace, String path) {
    /**
     * Any strings are accepted here, while the game rejects characters that are not allowed in a
     * namespace or path.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
