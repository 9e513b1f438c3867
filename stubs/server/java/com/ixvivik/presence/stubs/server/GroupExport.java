// Stands in for the service's group export: the export dialog settings and the csv/pdf/xls file built from a stored group.
package com.ixvivik.presence.stubs.server;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.WorkbookUtil;

/**
 * The table of an export: one row per chosen person, one column per appointment in the date range (its presence, and
 * the entry's note when asked), then the count of each chosen presence.
 */
final class GroupExport {

    /** export_format -> Content-Type of the file */
    static final Map<String, String> FORMATS = Map.of(
            "pdf", "application/pdf",
            "csv", "text/csv; charset=utf-8",
            "xls", "application/vnd.ms-excel");
    private static final Map<String, String> PRESENCES = new LinkedHashMap<>();

    static {
        PRESENCES.put("PRESENT", "Present");
        PRESENCES.put("ABSENT", "Absent");
        PRESENCES.put("EXCUSED", "Excused");
    }

    private GroupExport() {
    }

    /** The dialog's settings: dates span the group's appointments; every person and presence starts selected. */
    static Map<String, Object> settings(String format, List<StubServer.Item> persons, List<StubServer.Item> appointments) {
        Map<String, Object> settings = new LinkedHashMap<>();
        List<LocalDate> dates = appointments.stream().map(GroupExport::date).sorted().collect(Collectors.toList());
        if (!dates.isEmpty()) {
            settings.put("min_date", dates.get(0).toString());
            settings.put("max_date", dates.get(dates.size() - 1).toString());
        }
        settings.put("format", format);
        List<Object> sections = new ArrayList<>();
        sections.add(section("Persons", setting("Persons", "persons", false, sorted(persons).stream()
                .map(person -> option(person.attributes.get("name").toString(), true, person.id)).collect(Collectors.toList()))));
        sections.add(section("Content",
                setting("Presence", "presence", false, PRESENCES.entrySet().stream()
                        .map(presence -> option(presence.getValue(), true, presence.getKey())).collect(Collectors.toList())),
                setting("Notes", "notes", false, List.of(option("Include notes", false, "true")))));
        if (format.equals("pdf")) {
            sections.add(section("Layout", setting("Orientation", "orientation", true,
                    List.of(option("Portrait", true, "portrait"), option("Landscape", false, "landscape")))));
        }
        settings.put("sections", sections);
        return settings;
    }

    /** options as the client posts them: locale, start_date, end_date, and per setting identifier a value or a list of values. */
    static byte[] file(String format, String groupName, List<StubServer.Item> persons, List<StubServer.Item> appointments,
                       List<StubServer.Item> entries, Map<String, Object> options) throws IOException {
        List<String> chosenPersons = values(options.get("persons"));
        List<String> chosenPresences = values(options.get("presence"));
        boolean notes = values(options.get("notes")).contains("true");
        LocalDate start = options.get("start_date") != null ? LocalDate.parse(options.get("start_date").toString()) : LocalDate.MIN;
        LocalDate end = options.get("end_date") != null ? LocalDate.parse(options.get("end_date").toString()) : LocalDate.MAX;
        List<StubServer.Item> columns = appointments.stream()
                .filter(appointment -> !date(appointment).isBefore(start) && !date(appointment).isAfter(end))
                .sorted(Comparator.comparing(GroupExport::date)).collect(Collectors.toList());

        List<List<String>> table = new ArrayList<>();
        List<String> header = new ArrayList<>(List.of("Name"));
        columns.forEach(appointment -> header.add(appointment.attributes.get("name") == null ? date(appointment).toString()
                : date(appointment) + " " + appointment.attributes.get("name")));
        PRESENCES.forEach((presence, title) -> {
            if (chosenPresences.contains(presence)) {
                header.add(title);
            }
        });
        table.add(header);
        for (StubServer.Item person : sorted(persons)) {
            if (!chosenPersons.contains(person.id)) {
                continue;
            }
            List<String> row = new ArrayList<>(List.of(person.attributes.get("name").toString()));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (StubServer.Item appointment : columns) {
                StubServer.Item entry = entries.stream().filter(e -> e.parent.equals(appointment.id)
                        && person.id.equals(e.attributes.get("person_id"))).findFirst().orElse(null);
                String presence = entry == null ? "" : entry.attributes.get("presence").toString().toUpperCase(Locale.ROOT);
                String cell = chosenPresences.contains(presence) ? PRESENCES.get(presence) : "";
                if (!cell.isEmpty()) {
                    counts.merge(presence, 1, Integer::sum);
                }
                if (notes && entry != null && entry.attributes.get("note") != null && !entry.attributes.get("note").toString().isEmpty()) {
                    cell = (cell + " (" + entry.attributes.get("note") + ")").trim();
                }
                row.add(cell);
            }
            PRESENCES.keySet().forEach(presence -> {
                if (chosenPresences.contains(presence)) {
                    row.add(String.valueOf(counts.getOrDefault(presence, 0)));
                }
            });
            table.add(row);
        }

        switch (format) {
            case "csv":
                return csv(table);
            case "pdf":
                return pdf(groupName, columns, table, "landscape".equals(options.get("orientation")));
            case "xls":
                return xls(groupName, table);
            default:
                throw new IllegalArgumentException("export_format_invalid");
        }
    }

    private static byte[] csv(List<List<String>> table) {
        StringBuilder csv = new StringBuilder();
        for (List<String> row : table) {
            csv.append(row.stream().map(cell -> cell.matches("(?s).*[\",\r\n].*") ? "\"" + cell.replace("\"", "\"\"") + "\"" : cell)
                    .collect(Collectors.joining(","))).append("\r\n");
        }
        return csv.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] pdf(String groupName, List<StubServer.Item> columns, List<List<String>> table, boolean landscape) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(landscape ? PageSize.A4.rotate() : PageSize.A4);
        try {
            PdfWriter.getInstance(document, out);
            document.open();
            document.add(new Paragraph(groupName, FontFactory.getFont(FontFactory.HELVETICA_BOLD, 16)));
            if (!columns.isEmpty()) {
                document.add(new Paragraph(date(columns.get(0)) + " - " + date(columns.get(columns.size() - 1))));
            }
            document.add(new Paragraph(" "));
            PdfPTable pdfTable = new PdfPTable(table.get(0).size());
            pdfTable.setWidthPercentage(100);
            pdfTable.setHeaderRows(1);
            Font headerFont = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9);
            Font cellFont = FontFactory.getFont(FontFactory.HELVETICA, 9);
            for (int r = 0; r < table.size(); r++) {
                for (String cell : table.get(r)) {
                    pdfTable.addCell(new PdfPCell(new Phrase(cell, r == 0 ? headerFont : cellFont)));
                }
            }
            document.add(pdfTable);
        } catch (DocumentException e) {
            throw new IOException(e);
        } finally {
            document.close();
        }
        return out.toByteArray();
    }

    private static byte[] xls(String groupName, List<List<String>> table) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            HSSFSheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(groupName));
            for (int r = 0; r < table.size(); r++) {
                HSSFRow row = sheet.createRow(r);
                List<String> cells = table.get(r);
                for (int c = 0; c < cells.size(); c++) {
                    // the count columns are numbers
                    if (r > 0 && c > 0 && cells.get(c).matches("\\d+")) {
                        row.createCell(c).setCellValue(Integer.parseInt(cells.get(c)));
                    } else {
                        row.createCell(c).setCellValue(cells.get(c));
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            workbook.write(out);
            return out.toByteArray();
        }
    }

    private static List<String> values(Object option) {
        if (option instanceof List) {
            return ((List<?>) option).stream().map(String::valueOf).collect(Collectors.toList());
        }
        return option == null ? List.of() : List.of(option.toString());
    }

    private static LocalDate date(StubServer.Item appointment) {
        return LocalDate.parse(appointment.attributes.get("date").toString());
    }

    private static List<StubServer.Item> sorted(List<StubServer.Item> persons) {
        return persons.stream().sorted(Comparator.comparing(person -> person.attributes.get("name").toString().toLowerCase()))
                .collect(Collectors.toList());
    }

    private static Map<String, Object> section(String title, Object... settings) {
        Map<String, Object> section = new LinkedHashMap<>();
        section.put("title", title);
        section.put("settings", List.of(settings));
        return section;
    }

    private static Map<String, Object> setting(String title, String identifier, boolean exclusive, List<Object> options) {
        Map<String, Object> setting = new LinkedHashMap<>();
        setting.put("title", title);
        setting.put("identifier", identifier);
        setting.put("exclusive", exclusive);
        setting.put("options", options);
        return setting;
    }

    private static Object option(String title, boolean selected, String value) {
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("title", title);
        option.put("selected", selected);
        option.put("value", value);
        return option;
    }
}
