// Stand-in for Entomophobia's EntoGeneralSaveData: the running myiatic count.
package mod.pilot.entomophobia.data.worlddata;

public class EntoGeneralSaveData
{
    private static final EntoGeneralSaveData ACTIVE = new EntoGeneralSaveData();
    private int myiaticCount;

    public static EntoGeneralSaveData activeData() { return ACTIVE; }

    public static int getMyiaticCount() { return ACTIVE.myiaticCount; }

    public void addToMyiaticCount(int count) { myiaticCount += count; }

    public void removeFromMyiaticCount(int count) { myiaticCount -= count; }
}
