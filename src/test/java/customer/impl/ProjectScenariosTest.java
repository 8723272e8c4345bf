/*
 * Tests the project scenarios: creation over URL and MTOM, info queries, start, completion and
 * activity checks, and searching. It also covers the errors from a wrong password, an unknown
 * project ID and an unsupported file type. Most tests use the project made in the base class
 * setup. Some replace the scenarios, with changed properties or with an overridden web service,
 * before calling the method under test.
 */
package customer.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xmlintl.projectmanagergui.webservice.client.api.exceptions.PMWAuthenticationException;
import com.xmlintl.projectmanagergui.webservice.client.api.exceptions.PMWIllegalParametersException;
import com.xmlintl.projectmanagergui.webservice.client.api.exceptions.PMWProcessingException;
import com.xmlintl.projectmanagergui.webservice.v2.customer.XTMCustomerMTOMWebService;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMCustomerDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMLoginAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response.XTMGetSupportedFilesInfoResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.filter.XTMFilterProjectAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMJobResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMProjectResponseAPI;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ProjectScenariosTest extends ScenariosTestBase {
    /**
     * Collects the job file names in the order the response lists the jobs, so tests can compare
     * whole lists.
     */
    private static List<String> fileNames(XTMProjectResponseAPI project) {
        List<String> fileNames = new ArrayList<String>();
        for (XTMJobResponseAPI job : project.getJobs()) {
            fileNames.add(job.getFileName());
        }
        return fileNames;
    }

    @Test
    void createProjectURLMakesAJobPerFileAndTargetLanguage() {
        XTMProjectResponseAPI project = scenarios.createProjectURL();

        // Two files times two target languages give four jobs, grouped by file: each file's name
        // appears once per language.
        assertEquals(List.of("welcome.txt", "welcome.txt", "release-notes.txt", "release-notes.txt"),
                fileNames(project));
    }

    @Test
    void createProjectMTOMUploadsTheFiles() {
        // No call is needed, because the base class setup already ran createProjectMTOM and kept
        // the response in created.
        assertEquals(List.of("welcome.txt", "welcome.txt", "release-notes.txt", "release-notes.txt"),
                fileNames(created));
    }

    @Test
    @Timeout(3)
    void checkProjectAnalysisCompletionEndsOnceAnalysed() {
        scenarios.checkProjectAnalysisCompletion(project);

        // A finished analysis poll must leave no ERROR line in the log.
        assertFalse(log().contains("ERROR"), log());
    }

    @Test
    void getXTMInfoLogsTheServer() {
        scenarios.getXTMInfo();

        assertTrue(log().contains("Company name: XTM server stand-in"), log());
        assertTrue(log().contains("Version: 1.0"), log());
    }

    @Test
    void getSupportedFilesInfoLogsBothForms() {
        scenarios.getSupportedFilesInfo();

        // Supported extensions are joined with ", ". Each unsupported one is followed by its
        // alternatives in parentheses, and pdf has no alternatives, so it gets no parentheses.
        assertTrue(log().contains("Supported files: txt, properties, csv"), log());
        assertTrue(log().contains("Not supported files: rtf -> (txt), odt -> (txt, csv), pdf"), log());
    }

    /**
     * The override takes the normal answer from super and empties both lists. The log line must
     * still be written, with nothing after its label.
     */
    @Test
    void getSupportedFilesInfoLogsEmptyLists() {
        scenarios = scenarios(new XTMCustomerMTOMWebService() {
            @Override
            public XTMGetSupportedFilesInfoResponseAPI getSupportedFilesInfo(XTMLoginAPI loginAPI, Object options)
                    throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
                XTMGetSupportedFilesInfoResponseAPI response = super.getSupportedFilesInfo(loginAPI, options);
                response.getSupportedFilesInfo().setSupportedFiles(List.of());
                response.getSupportedFilesInfo().setNotSupportedFiles(List.of());
                return response;
            }
        });

        scenarios.getSupportedFilesInfo();

        assertTrue(log().contains("Not supported files: "), log());
    }

    @Test
    void startProjectStartsItOnce() {
        scenarios.startProject(project);
        scenarios.startProject(project);

        // The first start reports true and the repeat reports false, so a project is started only
        // once.
        assertTrue(log().contains("Project ID: " + project.getId() + ", result: true"), log());
        assertTrue(log().contains("Project ID: " + project.getId() + ", result: false"), log());
    }

    @Test
    void checkJobCompletionFollowsTheStart() {
        // The first check runs before the start and must report NOT_STARTED. The second runs after
        // it and must report IN_PROGRESS.
        scenarios.checkJobCompletion(jobs);
        scenarios.startProject(project);
        scenarios.checkJobCompletion(jobs);

        assertTrue(log().contains("Job ID: " + jobs.get(0).getId() + ", result: NOT_STARTED"), log());
        assertTrue(log().contains("Job ID: " + jobs.get(0).getId() + ", result: IN_PROGRESS"), log());
    }

    @Test
    void checkProjectCompletionLogsActivityAndStatus() {
        scenarios.startProject(project);
        scenarios.checkProjectCompletion(project);

        assertTrue(log().contains("Project activity: ACTIVE"), log());
        assertTrue(log().contains("Project status: IN_PROGRESS"), log());
    }

    @Test
    void updateProjectActivityArchivesTheProject() {
        // The archived activity can only be seen through the completion check that follows.
        scenarios.updateProjectActivity(project);
        scenarios.checkProjectCompletion(project);

        assertTrue(log().contains("Project activity: ARCHIVE"), log());
    }

    @Test
    void findProjectFiltersByProjectAndCustomer() {
        // A second project for the same customer is made, so that filtering by project (1 result)
        // differs from filtering by customer alone (2 results).
        scenarios.createProjectURL();
        XTMCustomerDescriptorAPI otherCustomer = new XTMCustomerDescriptorAPI();
        otherCustomer.setId(11L);

        assertEquals(1, scenarios.findProject(configuration.getCustomer(), project).getProjects().size());
        assertEquals(2, scenarios.findProject(configuration.getCustomer(), null).getProjects().size());
        // Customer 11 owns none of the projects, so its search comes back empty.
        assertEquals(0, scenarios.findProject(otherCustomer, null).getProjects().size());
    }

    @Test
    void wrongPasswordIsLoggedAndMakesNoProject() throws Exception {
        // Only the password is overridden. createProjectMTOM then returns null and logs the
        // authentication error instead of throwing.
        scenarios = scenarios("password", "wrong");

        assertNull(scenarios.createProjectMTOM());
        assertTrue(log().contains("PMWAuthenticationException: Wrong client, user ID or password"), log());

        // The new scenarios' service is asked directly with the configured credentials; its empty
        // project list shows the refused call created nothing.
        XTMLoginAPI login = new XTMLoginAPI();
        login.setClient("ACME");
        login.setUserId(1L);
        login.setPassword("api-secret");
        assertEquals(List.of(), scenarios.getCustomerMTOMWebService().findProject(login, new XTMFilterProjectAPI(),
                null).getProjects());
    }

    @Test
    void unknownProjectIdIsLogged() {
        scenarios.checkProjectCompletion(unknownProject());

        assertTrue(log().contains("PMWIllegalParametersException: Unknown project ID: 999"), log());
    }

    @Test
    void unsupportedFileExtensionIsRefused() throws Exception {
        // The pdf is written into the temporary folder, and its file URI replaces the translations
        // property as it stands.
        Files.writeString(folder.resolve("manual.pdf"), "Manual");
        scenarios = scenarios("translations", folder.resolve("manual.pdf").toUri().toString());

        assertNull(scenarios.createProjectURL());
        // pdf is among the types the server does not support, so creation returns null and names
        // the file in the log.
        assertTrue(log().contains("PMWIllegalParametersException: Not supported file: manual.pdf"), log());
    }
}
