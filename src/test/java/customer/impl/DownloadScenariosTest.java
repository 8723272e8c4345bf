/*
 * Tests the download scenarios, which save job targets, job XLIFF files and project packages into
 * the "downloads" folder under the test's temporary folder. Each test starts from the project and
 * jobs that the base class creates over MTOM before every test. The private helpers generate a job
 * or project file and poll its completion before any download is tried. The assert helpers then
 * read the saved files back and compare them with the classpath samples.
 */
package customer.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xmlintl.projectmanagergui.webservice.client.api.exceptions.PMWProcessingException;
import com.xmlintl.projectmanagergui.webservice.v2.customer.XTMCustomerMTOMWebService;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMFileDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMLoginAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMCheckProjectFileCompletionResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMProjectFileStatusResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTM_PROJECT_FILE_COMPLETION_STATUS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class DownloadScenariosTest extends ScenariosTestBase {
    /**
     * Four files are expected: two source samples times the de_DE and fr_FR targets, each named
     * base_locale.ext. Every target's content must equal its source sample unchanged.
     */
    private void assertTargetsDownloaded() throws IOException {
        assertEquals(sample("welcome.txt"), downloaded("welcome_de_DE.txt"));
        assertEquals(sample("welcome.txt"), downloaded("welcome_fr_FR.txt"));
        assertEquals(sample("release-notes.txt"), downloaded("release-notes_de_DE.txt"));
        assertEquals(sample("release-notes.txt"), downloaded("release-notes_fr_FR.txt"));
    }

    /**
     * Completion is checked right after generation, so the returned descriptor names a file that
     * is ready for the download tests.
     */
    private XTMFileDescriptorAPI generateJobFile() {
        XTMFileDescriptorAPI file = scenarios.generateJobFile(jobs).getFileDescriptor();
        scenarios.checkJobFileCompletion(List.of(file));
        return file;
    }

    private void assertXliffDownloaded() throws IOException {
        String xliff = downloaded("welcome_de_DE.txt.xlf");
        assertTrue(xliff.contains("<xliff version=\"1.2\""), xliff);
        assertTrue(xliff.contains("source-language=\"en-GB\" target-language=\"de-DE\""), xliff);
        // Splitting on the tag gives one more piece than it has matches (4 matches give 5 pieces),
        // so subtracting one counts the trans-units.
        assertEquals(4, xliff.split("<trans-unit ").length - 1, xliff);
        // Unit 2 holds the line "Thank you for choosing us." with a source and no target element.
        assertTrue(xliff.contains("<trans-unit id=\"2\"><source>Thank you for choosing us.</source></trans-unit>"),
                xliff);
    }

    /**
     * The FINISHED status must show in the log before the descriptor is returned, so downloads
     * only start from a finished file.
     */
    private XTMFileDescriptorAPI generateProjectFile() {
        XTMFileDescriptorAPI file = scenarios.generateProjectFile(project);
        scenarios.checkProjectFileCompletion(file);
        assertTrue(log().contains("status: FINISHED"), log());
        return file;
    }

    private void assertPackageDownloaded() throws IOException {
        Path[] packages = Files.list(folder.resolve("downloads")).toArray(Path[]::new);
        // Exactly one package must be saved, which is why index 0 is the package below.
        assertEquals(1, packages.length);
        // The expected name holds a space followed by digits, so a name that arrives URL-encoded
        // must be decoded before it is saved.
        assertTrue(packages[0].getFileName().toString().matches("API MTOM project_\\d+\\.zip"), packages[0].toString());
        // A TreeMap sorts the entry names, so the list compared below does not depend on the order
        // of entries inside the zip.
        Map<String, String> entries = new TreeMap<String, String>();
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(packages[0]))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // On a ZipInputStream, readAllBytes reads only up to the end of the current entry,
                // giving that entry's text.
                entries.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // The package must hold the two sources under source/ and the four targets under target/,
        // with nothing else.
        assertEquals(List.of("source/release-notes.txt", "source/welcome.txt", "target/release-notes_de_DE.txt",
                "target/release-notes_fr_FR.txt", "target/welcome_de_DE.txt", "target/welcome_fr_FR.txt"),
                List.copyOf(entries.keySet()));
        assertEquals(sample("welcome.txt"), entries.get("target/welcome_fr_FR.txt"));
    }

    @Test
    void downloadJobURLSavesEachTarget() throws IOException {
        scenarios.downloadJobURL(jobs);

        assertTargetsDownloaded();
    }

    @Test
    void downloadJobMTOMSavesEachTarget() throws IOException {
        scenarios.downloadJobMTOM(jobs);

        assertTargetsDownloaded();
    }

    @Test
    void downloadProjectURLSavesEveryTarget() throws IOException {
        scenarios.downloadProjectURL(project);

        assertTargetsDownloaded();
    }

    /**
     * The three-second timeout makes a completion poll that never ends fail the test instead of
     * hanging the build.
     */
    @Test
    @Timeout(3)
    void downloadJobFileURLSavesTheXliff() throws IOException {
        scenarios.downloadJobFileURL(List.of(generateJobFile()));

        assertXliffDownloaded();
    }

    @Test
    @Timeout(3)
    void downloadJobFileMTOMSavesTheXliff() throws IOException {
        scenarios.downloadJobFileMTOM(List.of(generateJobFile()));

        assertXliffDownloaded();
    }

    /**
     * ID 999 belongs to no file the server knows. The completion check and the download must both
     * end without throwing, with the error written to the log.
     */
    @Test
    @Timeout(3)
    void unknownJobFileEndsInError() {
        XTMFileDescriptorAPI file = new XTMFileDescriptorAPI();
        file.setId(999L);

        scenarios.checkJobFileCompletion(List.of(file));
        scenarios.downloadJobFileURL(List.of(file));

        assertTrue(log().contains("PMWIllegalParametersException: Unknown file ID: 999"), log());
    }

    @Test
    @Timeout(3)
    void downloadProjectFileURLSavesThePackageUnderItsDecodedName() throws IOException {
        scenarios.downloadProjectFileURL(generateProjectFile());

        assertPackageDownloaded();
    }

    @Test
    @Timeout(3)
    void downloadProjectFileMTOMSavesThePackage() throws IOException {
        scenarios.downloadProjectFileMTOM(generateProjectFile());

        assertPackageDownloaded();
    }

    /**
     * The replacement server answers IN_PROGRESS on the first poll and throws on the second. The
     * test checks that polling stops there and the error is logged.
     */
    @Test
    void checkProjectFileCompletionStopsOnAnErrorAfterInProgress() {
        // A one-element array serves as the counter, because the anonymous class can only capture
        // effectively final locals.
        int[] calls = {0};
        scenarios = scenarios(new XTMCustomerMTOMWebService() {
            @Override
            public XTMCheckProjectFileCompletionResponseAPI checkProjectFileCompletion(XTMLoginAPI loginAPI,
                    List<XTMFileDescriptorAPI> files, Object options) throws PMWProcessingException {
                // A third poll fails this assertion inside the server.
                assertTrue(++calls[0] <= 2, "polled again after the error");
                if (calls[0] == 2) {
                    throw new PMWProcessingException("Server down");
                }
                // Setting the interrupt flag makes any wait before the next poll that honours
                // interruption end at once, so the test does not sit through a poll delay.
                Thread.currentThread().interrupt();
                XTMProjectFileStatusResponseAPI status = new XTMProjectFileStatusResponseAPI();
                status.setStatus(XTM_PROJECT_FILE_COMPLETION_STATUS.IN_PROGRESS);
                XTMCheckProjectFileCompletionResponseAPI response = new XTMCheckProjectFileCompletionResponseAPI();
                response.setStatuses(List.of(status));
                return response;
            }
        });

        // A descriptor without an ID is enough here, since the overriding server ignores the files
        // it is given.
        scenarios.checkProjectFileCompletion(new XTMFileDescriptorAPI());

        assertTrue(log().contains("PMWProcessingException: Server down"), log());
    }

    @Test
    void downloadReferenceMaterialsAnswersAnEmptyList() {
        scenarios.downloadReferenceMaterialsURL(project);
        scenarios.downloadReferenceMaterialsMTOM(project);

        // Each of the two calls must log the message once; counting split pieces minus one gives
        // 2.
        assertEquals(2, log().split("Reference material downloaded").length - 1, log());
    }
}
