// Stand-in for Minecraft's ResourceLocation: a namespaced id such as minecraft:pig.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path)
{
    public ResourceLocation
    {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+"))
            throw new IllegalArgumentException("Invalid id: " + namespace + ":" + path);
    }

    /** tryParse: the id in this text, in minecraft when it names no namespace, or null when it is no valid id. */
    public static ResourceLocation m_135820_(String id)
    {
        int colon = id.indexOf(':');
        try
        {
            return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
    }

    public String m_135827_() { return namespace; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
