// Stand-in for Forge's loading of a mod and a server's life: the example start, which does Forge's part and no more.
package host;

import java.nio.file.Path;

import mod.pilot.entomophobia.entity.myiatic.MyiaticBase;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class Start
{
    /** Usage: Start MOD_CLASS CONFIG.toml, run with the agent. */
    public static void main(String[] args) throws Exception
    {
        // Entomophobia registers its mobs before mods load their configs.
        EntityType<MyiaticBase> cow = new EntityType<>();
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("entomophobia", "myiatic_cow"), cow);
        Class.forName(args[0]).getConstructor().newInstance();
        loadConfig(Path.of(args[1]));
        setup();

        // A level in which Entomophobia saved the chunk of one myiatic in an earlier run.
        ServerLevel level = new ServerLevel(new ResourceLocation("minecraft", "overworld"));
        MyiaticBase mob = new MyiaticBase(cow, level);
        ForgeChunkManager.forceChunk(level, "entomophobia", mob, 0, 0, true, true);
        ForgeChunkManager.validateForcedChunks(level);

        level.entities.add(mob);
        MinecraftServer server = new MinecraftServer();
        server.levels.add(level);
        for (int tick = 0; tick < 20; tick++)
            server.tick();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** Loads each COMMON config from the file, then tells the mods. */
    public static void loadConfig(Path file) throws Exception
    {
        for (ModConfig config : ModLoadingContext.get().configs)
        {
            if (config.getType() != ModConfig.Type.COMMON)
                continue;
            config.getSpec().load(file);
            FMLJavaModLoadingContext.get().getModEventBus().post(new ModConfigEvent.Loading(config));
        }
    }

    /** Common setup, then the work the mods queued. */
    public static void setup() { FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent()).work.forEach(Runnable::run); }
}
