/*
 * Tests the scenarios that change an existing project. These cover linguist assignment to jobs or
 * the whole project, step properties, the workflow, translation files and target languages, and
 * template and editor links. Each test runs against the project made in the base class setup,
 * except where a changed property needs a fresh project. Results are checked in the captured log
 * or by asking the web service directly.
 */
package customer.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xmlintl.common.locale.LocaleIANACodes;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMTemplateDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.XTMObtainProjectMetricsOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response.XTMProjectMetricsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMProjectResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response.XTMTemplateResponseAPI;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProjectUpdateScenariosTest extends ScenariosTestBase {
    @Test
    void assignLinguistToJobRecordsTheLinguist() {
        // Only the first job gets the linguist. The statistics that follow must list job 0 and
        // leave out job 2.
        scenarios.assignLinguistToJob(jobs.subList(0, 1));
        scenarios.obtainProjectStatistics(project);

        assertTrue(log().contains("Job ID: " + jobs.get(0).getId() + ", result: true"), log());
        assertTrue(log().contains("User ID: 2, name: Anna Kowalska"), log());
        assertTrue(log().contains("Job ID: " + jobs.get(0).getId() + "\n"), log());
        assertFalse(log().contains("Job ID: " + jobs.get(2).getId() + "\n"), log());
    }

    @Test
    void assignLinguistToProjectRecordsTheLinguist() {
        scenarios.assignLinguistToProject(project);
        scenarios.obtainProjectStatistics(project);

        assertTrue(log().contains("Project ID: " + project.getId() + ", result: true"), log());
        assertTrue(log().contains("User ID: 2, name: Anna Kowalska"), log());
    }

    @Test
    void unknownLinguistIsNotAssigned() throws Exception {
        // User 99 is unknown, so a new project is made with this setting. Both the project-level
        // and the job-level assignment must report false.
        scenarios = scenarios("linguistId", "99");
        XTMProjectResponseAPI other = scenarios.createProjectMTOM();

        scenarios.assignLinguistToProject(other.getProjectDescriptor());
        scenarios.assignLinguistToJob(jobs(other));

        assertTrue(log().contains("Project ID: " + other.getProjectDescriptor().getId() + ", result: false"), log());
        assertTrue(log().contains("Job ID: " + jobs(other).get(0).getId() + ", result: false"), log());
    }

    @Test
    void updateJobStepPropertyUpdatesTheDueDate() {
        scenarios.updateJobStepProperty(jobs);

        assertTrue(log().contains("Job dueDate updated."), log());
    }

    @Test
    void updateProjectStepPropertyUpdatesTheDueDate() {
        scenarios.updateProjectStepProperty(project);

        assertTrue(log().contains("Project dueDate updated."), log());
    }

    @Test
    void updateProjectWorkflowUpdatesTheStep() {
        scenarios.updateProjectWorkflow(project);

        assertTrue(log().contains("Worflow update for projet: " + project.getId() + " ended with success: true"),
                log());
    }

    @Test
    void updateTranslationFilesMTOMAddsAJobPerTargetLanguage() {
        scenarios.updateTranslationFilesMTOM(project);

        // The added faq.txt must show once per target language, giving 2 lines.
        assertEquals(2, log().split("file name: faq.txt").length - 1, log());
        // The regex alternation counts both existing names together: two files times two languages
        // gives 4.
        assertEquals(4, log().split("file name: welcome.txt|file name: release-notes.txt").length - 1, log());
    }

    @Test
    void updateTargetLanguagesAddsAndDeletesLanguages() throws Exception {
        scenarios.updateTargetLanguages(project);

        List<LocaleIANACodes.LANGUAGE_CODE> languages = new ArrayList<LocaleIANACodes.LANGUAGE_CODE>();
        // The web service is called directly with empty options, so the metrics of every target
        // language come back, not just the one the scenario's options name.
        for (XTMProjectMetricsResponseAPI metrics : scenarios.getCustomerMTOMWebService().obtainProjectMetrics(
                configuration.getLoginAPI(), project, new XTMObtainProjectMetricsOptionsAPI()).getProjectMetrics()) {
            languages.add(metrics.getTargetLanguage());
        }
        // After the update de_DE is gone and fil_PH and sc_IT follow fr_FR, in that order.
        assertEquals(List.of(LocaleIANACodes.LANGUAGE_CODE.fr_FR, LocaleIANACodes.LANGUAGE_CODE.fil_PH,
                LocaleIANACodes.LANGUAGE_CODE.sc_IT), languages);
        // Six "file name: " lines are expected from the update.
        assertEquals(6, log().split("file name: ").length - 1, log());
    }

    @Test
    void createTemplateAndItsEditorLink() {
        XTMTemplateResponseAPI template = scenarios.createTemplate();
        scenarios.obtainPMTemplateEditorLink(template.getTemplateDescriptor());

        // The template name is the fixed prefix followed by more text. The editor link must carry
        // the template's own ID and both settings flags.
        assertTrue(template.getName().startsWith("Example Template "));
        assertTrue(log().contains("Template editor link: http://localhost/xtm/project-manager-gui/template-editor?templateId="
                + template.getTemplateDescriptor().getId() + "&showMachineTranslationSettings=true"
                + "&showTranslationSettings=true"), log());
    }

    @Test
    void unknownTemplateIdIsLogged() {
        XTMTemplateDescriptorAPI template = new XTMTemplateDescriptorAPI();
        template.setId(999L);

        scenarios.obtainPMTemplateEditorLink(template);

        // Template 999 is unknown, so the editor link request must log the parameter error instead
        // of throwing.
        assertTrue(log().contains("PMWIllegalParametersException: Unknown template ID: 999"), log());
    }

    @Test
    void obtainPMProjectEditorLinkNamesProjectAndOptions() {
        scenarios.obtainPMProjectEditorLink(project);

        // The project editor link must name the project and open on the WORKFLOW tab with
        // estimates hidden.
        assertTrue(log().contains("Project editor link: http://localhost/xtm/project-manager-gui/project-editor?projectId="
                + project.getId() + "&defaultTab=WORKFLOW&showEstimates=false"), log());
    }
}
