// Stand-in for the game's signed-in user: an offline name and its UUID.
package net.minecraft.client;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class User {
    private final String name;
    private final UUID profileId;

    /**
     * Only a name is taken here, while the game's User also carries a session token and account
     * type.
     */
    public User(String name) {
        this.name = name;
        this.profileId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() { return name; }
    public UUID getProfileId() { return profileId; }
}
