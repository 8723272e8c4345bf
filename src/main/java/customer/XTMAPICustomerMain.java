/*
 * Runs a fixed end-to-end tour of the XTM customer API. It loads settings from the properties file
 * named by the first argument, or from the classpath when no argument is given, and hands them to
 * a scenarios object that makes each call. The project created by the MTOM scenario, and its job
 * descriptors, are passed in a fixed order through assignment, step and workflow updates, metrics,
 * start, completion checks, downloads, file generation, file and language updates, search and
 * activity change. If that project is not created, the run stops right after createProjectURL.
 */
package customer;

import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMFileDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMJobFileBaseResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMJobResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMProjectResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response.XTMTemplateResponseAPI;

import customer.configuration.XTMAPICustomerConfiguration;
import customer.impl.XTMAPICustomerScenarios;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XTMAPICustomerMain {
    public static void main(String[] args) throws IOException {
        // A path argument becomes a file URL, so either choice yields a URL that the configuration
        // can resolve relative file names against. getResource gives null when the resource is
        // missing, and the configuration constructor then fails on it.
        URL location = args.length > 0 ? new File(args[0]).toURI().toURL()
                : XTMAPICustomerMain.class.getResource("/xtm-api-customer.properties");
        XTMAPICustomerConfiguration configuration = new XTMAPICustomerConfiguration(location);
        XTMAPICustomerScenarios scenarios = new XTMAPICustomerScenarios(configuration);

        scenarios.getXTMInfo();
        scenarios.getSupportedFilesInfo();

        XTMTemplateResponseAPI template = scenarios.createTemplate();
        // A null template, which createTemplate can return, only skips the editor link; the run
        // goes on.
        if (template != null) {
            scenarios.obtainPMTemplateEditorLink(template.getTemplateDescriptor());
        }

        scenarios.createProjectURL();

        XTMProjectResponseAPI mtomProject = scenarios.createProjectMTOM();
        // Every later step needs this project or its jobs, so a null result ends the run here.
        if (mtomProject == null) {
            return;
        }
        XTMProjectDescriptorAPI project = mtomProject.getProjectDescriptor();
        // The job descriptors are taken once from the creation response and reused for every
        // job-level call below.
        List<XTMJobDescriptorAPI> jobs = new ArrayList<XTMJobDescriptorAPI>();
        for (XTMJobResponseAPI job : mtomProject.getJobs()) {
            jobs.add(job.getJobDescriptor());
        }
        scenarios.checkProjectAnalysisCompletion(project);

        scenarios.assignLinguistToJob(jobs);
        scenarios.assignLinguistToProject(project);
        scenarios.updateJobStepProperty(jobs);
        scenarios.updateProjectStepProperty(project);
        scenarios.updateProjectWorkflow(project);

        scenarios.obtainJobMetrics(jobs);
        scenarios.obtainProjectMetrics(project);
        scenarios.obtainProjectStatistics(project);
        scenarios.obtainProjectAllStatistics(project);

        // The project is started only after linguists, step properties and workflow are set.
        // Completion checks and target downloads come after the start.
        scenarios.startProject(project);
        scenarios.checkJobCompletion(jobs);
        scenarios.checkProjectCompletion(project);

        scenarios.downloadJobURL(jobs);
        scenarios.downloadJobMTOM(jobs);
        scenarios.downloadProjectURL(project);

        XTMJobFileBaseResponseAPI jobFile = scenarios.generateJobFile(jobs);
        if (jobFile != null) {
            // The single descriptor of the generated job file is wrapped in a list because the
            // check and download calls take lists.
            List<XTMFileDescriptorAPI> jobFiles = Arrays.asList(jobFile.getFileDescriptor());
            scenarios.checkJobFileCompletion(jobFiles);
            scenarios.downloadJobFileURL(jobFiles);
            scenarios.downloadJobFileMTOM(jobFiles);
        }

        XTMFileDescriptorAPI projectFile = scenarios.generateProjectFile(project);
        // A null project file descriptor skips its completion check and both downloads, as with
        // the job file above.
        if (projectFile != null) {
            scenarios.checkProjectFileCompletion(projectFile);
            scenarios.downloadProjectFileURL(projectFile);
            scenarios.downloadProjectFileMTOM(projectFile);
        }

        scenarios.downloadReferenceMaterialsURL(project);
        scenarios.downloadReferenceMaterialsMTOM(project);
        scenarios.obtainPMProjectEditorLink(project);

        scenarios.updateTranslationFilesMTOM(project);
        scenarios.updateTargetLanguages(project);

        // The search is narrowed by the customer from the configuration and by the project made
        // above.
        scenarios.findProject(configuration.getCustomer(), project);
        scenarios.updateProjectActivity(project);
    }
}
