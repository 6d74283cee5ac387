// Stand-in for the real CRM SOAP service: reads the master-data.txt file (see the comment at its top).
package crmservice;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MasterData {

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();

    /** Parses the data file: lines of table|Column=value|...; blank lines and # lines are skipped. */
    MasterData(String text) {
        for (String line : text.split("\n")) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\|");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                String[] column = parts[i].split("=", 2);
                row.put(column[0], column[1]);
            }
            rows(parts[0]).add(row);
        }
    }

    /** Reads stubs/crm-service/master-data.txt from the project root. */
    static MasterData load() throws IOException {
        return new MasterData(Files.readString(Path.of("stubs/crm-service/master-data.txt"), StandardCharsets.UTF_8));
    }

    /** The rows of a table (a live list: the service adds saved customers, contacts and follow-ups to it). */
    List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The row with that id, or null when there is none. */
    Map<String, String> row(String table, String id) {
        for (Map<String, String> r : rows(table)) {
            if (r.get("ID").equals(id)) {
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
        return Arrays.asList(commaList.split(",")).contains(id);
    }
}
