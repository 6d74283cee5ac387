// Stand-in for the real CRM SOAP service: reads the master-data.txt file (see the comment at its top).
package crmservice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MasterData {

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    MasterData(String text) {
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq > 0) {
                    row.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
                }
            }
            tables.computeIfAbsent(parts[0].trim(), k -> new ArrayList<>()).add(row);
        }
    }

    /** Finds the data file: system property crm.data, then stubs/crm-service/ or the working directory, then beside the classes. */
    static MasterData load() throws IOException {
        String prop = System.getProperty("crm.data");
        if (prop != null && !prop.isEmpty()) {
            return new MasterData(Files.readString(new File(prop).toPath(), StandardCharsets.UTF_8));
        }
        List<File> candidates = new ArrayList<>();
        candidates.add(new File("stubs/crm-service/master-data.txt"));
        candidates.add(new File("master-data.txt"));
        try {
            URL location = MasterData.class.getProtectionDomain().getCodeSource().getLocation();
            File dir = new File(location.toURI());
            for (int i = 0; i < 6 && dir != null; i++, dir = dir.getParentFile()) {
                candidates.add(new File(dir, "master-data.txt"));
                candidates.add(new File(dir, "stubs/crm-service/master-data.txt"));
            }
        } catch (Exception e) {
            // no code source location: only the paths above are tried
        }
        for (File f : candidates) {
            if (f.isFile()) {
                return new MasterData(Files.readString(f.toPath(), StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = MasterData.class.getResourceAsStream("/crmservice/master-data.txt")) {
            if (in != null) {
                return new MasterData(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        throw new IOException("master-data.txt not found (run from the project root or set -Dcrm.data=<file>)");
    }

    /** The rows of a table (a live list: the service adds saved customers, contacts and follow-ups to it). */
    List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    Map<String, String> row(String table, String id) {
        if (id == null) {
            return null;
        }
        for (Map<String, String> r : rows(table)) {
            if (id.trim().equals(r.get("ID"))) {
                return r;
            }
        }
        return null;
    }

    /** The Name of the row with that id, or "" when there is none. */
    String name(String table, String id) {
        Map<String, String> r = row(table, id);
        return r == null ? "" : r.get("Name");
    }

    static boolean listed(String commaList, String id) {
        return commaList != null && Arrays.asList(commaList.replace(" ", "").split(",")).contains(String.valueOf(id));
    }
}
