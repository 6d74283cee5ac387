// Stand-in for the real CRM SOAP service: reads the master-data.txt file (see the comment at its top).
package crmservice;

import java.io.File;
import java.io.IOException;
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

    /** Reads the data file: the system property crm.data, else stubs/crm-service/master-data.txt from the project root. */
    static MasterData load() throws IOException {
        String path = System.getProperty("crm.data", "stubs/crm-service/master-data.txt");
        return new MasterData(Files.readString(new File(path).toPath(), StandardCharsets.UTF_8));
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
