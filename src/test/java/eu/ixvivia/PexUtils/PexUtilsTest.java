/*
 * Runs each command through the stand-in server, which loads the plug-in from target/classes beside
 * the PermissionsEx stand-in, whose data folder holds the test's permissions.yml. Steve's entry is
 * keyed by his offline UUID; Alex has none.
 */
package eu.ixvivia.PexUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import eu.ixvivia.standin.StandInServer;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each test drives a command through the server and compares the exact list of messages the sender
 * got, so any change to wording, colour codes, order or count of lines fails it.
 */
class PexUtilsTest {

    private static final String USAGE = "§cUsage: /pexview <group | user> <groupname | username>";

    /**
     * Created once for the class and shared by every test, so plug-in state set up in onEnable
     * carries across tests.
     */
    private static StandInServer server;

    @BeforeAll
    static void startServer() throws Exception {
        // Sources load in list order and dispatch asks plug-ins in that order, so a command name
        // both declare goes to PexUtils; every plug-in is enabled only after all are loaded.
        server = new StandInServer(new File("src/test/resources/plugins"),
                List.of(new File("target/classes"), new File("stubs/permissionsex")));
    }

    /** Runs the line for a sender holding the given permissions and returns what it was sent. */
    private static List<String> run(String line, String... permissions){

        List<String> messages = new ArrayList<>();
        server.dispatch(new CommandSender() {

            @Override
            public void sendMessage(String message){
                messages.add(message);
            }

            @Override
            public boolean hasPermission(String permission){
                // Exact string match only, with no wildcard or operator handling; Set.of also
                // throws IllegalArgumentException if one permission is passed twice.
                return Set.of(permissions).contains(permission);
            }

        }, line);
        // Dispatch runs the command synchronously, so the list is complete here.
        return messages;

    }

    @Test
    void pexutilsPrintsVersionOrHelp(){
        assertEquals(List.of("§7This server is running §aPexUtils 1.0 §7by ExampleDev"), run("pexutils"));
        // Upper-case HELP still gives the help list, so the subcommand is expected to match
        // ignoring case.
        assertEquals(List.of("§aPexUtils §7commands:", "§7/pexview <user | group> <username | groupname>",
                "§7/pexgroups", "§7/pexuser <user>", "§7/pexinfo"), run("pexutils HELP", "pexutils.help"));
    }

    @Test
    void pexviewUserListsPermissions(){
        assertEquals(List.of(" ", "§aSteve§7's permissions:", "§8- §7worldedit.*", " "),
                run("pexview user Steve", "pexutils.pexview.user"));
    }

    @Test
    void pexviewGroupListsPermissions(){
        assertEquals(List.of(" ", "§7Permissions for §aadmin§7:", "§8- §7*", " "),
                run("pexview group admin", "pexutils.pexview.group"));
    }

    @Test
    void pexgroupsNamesGroupsWithPermissions(){
        // The count in the header is the number of groups listed below it.
        assertEquals(List.of("§7Active groups (§a2§7):", "§8- §aadmin", "§8- §amember"), run("pexgroups", "pexutils.groups"));
    }

    @Test
    void pexuserListsGroups(){
        assertEquals(List.of(" ", "§aSteve §7is in:", "§8- §7admin"), run("pexuser Steve", "pexutils.user"));
    }

    @Test
    void pexinfoListsVersionFilesAndSchema(){
        assertEquals(List.of(" ", "§7PermissionsEx version: §a1.0-standin", "§7PermissionsEx files:",
                "§apermissions.yml", "§7Schema version: §a1", " "), run("pexinfo", "pexutils.pexinfo"));
    }

    @Test
    void sendersWithoutPermissionAreRefused(){
        // Only the pexutils refusal ends with '!', and pexinfo without permission answers nothing
        // at all.
        assertEquals(List.of("§cInsufficient permissions!"), run("pexutils help"));
        assertEquals(List.of("§cInsufficient permissions"), run("pexview user Steve", "pexutils.pexview.group"));
        assertEquals(List.of("§cInsufficient permissions"), run("pexview group admin", "pexutils.pexview.user"));
        assertEquals(List.of("§cInsufficient permissions"), run("pexgroups"));
        assertEquals(List.of("§cInsufficient permissions"), run("pexuser Steve"));
        assertEquals(List.of(), run("pexinfo"));
    }

    @Test
    void wrongArgumentsShowUsage(){
        // These four run with no permissions yet expect usage text, not a refusal, so argument
        // shape is checked before permission.
        assertEquals(List.of(USAGE), run("pexview"));
        assertEquals(List.of("§cUsage: /pexview user <username>"), run("pexview user"));
        assertEquals(List.of("§cUsage: /pexview group <groupname>"), run("pexview group"));
        assertEquals(List.of(USAGE), run("pexview admin"));
        // An unknown subcommand or an extra argument gives the general usage even when the
        // permission is held.
        assertEquals(List.of(USAGE), run("pexview rank admin", "pexutils.pexview.group"));
        assertEquals(List.of(USAGE), run("pexview group admin extra", "pexutils.pexview.group"));
        assertEquals(List.of("§cUsage: /pexuser <user>"), run("pexuser", "pexutils.user"));
        assertEquals(List.of("§cUsage: /pexuser <user>"), run("pexuser Steve Alex", "pexutils.user"));
    }

    @Test
    void missingUserOrGroupIsReported(){
        // Both pexview user and pexuser report a missing user with the same text; a missing group
        // is worded differently.
        assertEquals(List.of("§cpermissions.yml doesn't contain 'Alex'"), run("pexview user Alex", "pexutils.pexview.user"));
        assertEquals(List.of("§c'nosuch' is not a valid group"), run("pexview group nosuch", "pexutils.pexview.group"));
        assertEquals(List.of("§cpermissions.yml doesn't contain 'Alex'"), run("pexuser Alex", "pexutils.user"));
    }

}
