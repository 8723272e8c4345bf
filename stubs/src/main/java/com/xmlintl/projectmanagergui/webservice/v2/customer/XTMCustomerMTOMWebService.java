/*
 * Stand-in for the XTM server's customer web service, which cannot be had here: a plain in-memory server in this
 * process. Its accounts, customers, linguists and own settings come from xtm-server.properties; the files it hands
 * out by URL are written to a temporary folder of its own.
 */
package com.xmlintl.projectmanagergui.webservice.v2.customer;

import com.xmlintl.common.locale.*;
import com.xmlintl.projectmanagergui.webservice.client.api.*;
import com.xmlintl.projectmanagergui.webservice.client.api.exceptions.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.filter.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.filter.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.file.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.projecteditor.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.projecteditor.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.start.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow.*;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow.response.*;
import com.xmlintl.tm.api.xml.xliff.metrics.*;
import com.xmlintl.webapps.preparators.projectmanager.projectEditor.*;
import com.xmlintl.webapps.preparators.projectmanager.templateeditor.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;

public class XTMCustomerMTOMWebService {
    private static final Map<XTM_WORKFLOWS, List<XTM_WORKFLOW_STEP>> WORKFLOW_STEPS = Map.of(
            XTM_WORKFLOWS.TRANSLATE_P_CORRECT_F_REVIEW,
            List.of(XTM_WORKFLOW_STEP.TRANSLATE1, XTM_WORKFLOW_STEP.CORRECT1, XTM_WORKFLOW_STEP.REVIEW1));

    private final Properties settings = new Properties();
    private final Map<Long, String> customers;
    private final Map<Long, String> users;
    private final Map<Long, Project> projects = new LinkedHashMap<Long, Project>();
    private final Map<Long, Job> jobs = new LinkedHashMap<Long, Job>();
    private final Map<Long, XTMTemplateAPI> templates = new HashMap<Long, XTMTemplateAPI>();
    private final Map<Long, GeneratedFile> files = new HashMap<Long, GeneratedFile>();
    private long lastId;
    private Path folder;

    private static class Project {
        long id;
        String name;
        Long customerId;
        LocaleIANACodes.LANGUAGE_CODE sourceLanguage;
        List<LocaleIANACodes.LANGUAGE_CODE> targetLanguages;
        XTM_WORKFLOWS workflow;
        XTM_PROJECT_ACTIVITY activity = XTM_PROJECT_ACTIVITY.ACTIVE;
        Date dueDate;
        final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        final Map<XTM_WORKFLOW_STEP, XTMUpdateWorkflowStepAPI> stepSettings = new HashMap<XTM_WORKFLOW_STEP, XTMUpdateWorkflowStepAPI>();
    }

    private static class Job {
        long id;
        Project project;
        String fileName;
        LocaleIANACodes.LANGUAGE_CODE targetLanguage;
        XTM_PROJECT_COMPLETION_STATUS status = XTM_PROJECT_COMPLETION_STATUS.NOT_STARTED;
        final Map<XTM_WORKFLOW_STEP, Long> linguists = new HashMap<XTM_WORKFLOW_STEP, Long>();
        final Map<XTM_WORKFLOW_STEP, Date> dueDates = new HashMap<XTM_WORKFLOW_STEP, Date>();
    }

    private record GeneratedFile(long id, Job job, String name, byte[] content) {
    }

    public XTMCustomerMTOMWebService() {
        try (InputStream in = getClass().getResourceAsStream("/xtm-server.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        customers = names("customers");
        users = names("users");
    }

    public XTMCreateProjectURLResponseAPI createProjectURL(XTMLoginAPI loginAPI, XTMProjectURLAPI project,
            XTMCreateProjectURLOptionsAPI options) throws PMWAuthenticationException, PMWIllegalParametersException,
            PMWProcessingException {
        login(loginAPI);
        Project created = newProject(project.getCustomer(), project.getName(), project.getSourceLanguage(),
                project.getTargetLanguages(), project.getWorkflow());
        for (XTMFileURLAPI file : project.getTranslationFiles()) {
            addFile(created, file.getFileName(), new DataHandler(file.getFileURL()));
        }
        XTMCreateProjectURLResponseAPI response = new XTMCreateProjectURLResponseAPI();
        response.setProject(register(created));
        return response;
    }

    public XTMCreateProjectMTOMResponseAPI createProjectMTOM(XTMLoginAPI loginAPI, XTMProjectMTOMAPI project,
            XTMCreateProjectMTOMOptionsAPI options) throws PMWAuthenticationException, PMWIllegalParametersException,
            PMWProcessingException {
        login(loginAPI);
        Project created = newProject(project.getCustomer(), project.getName(), project.getSourceLanguage(),
                project.getTargetLanguages(), project.getWorkflow());
        for (XTMFileMTOMAPI file : project.getTranslationFiles()) {
            addFile(created, file.getFileName(), file.getFileMTOM());
        }
        XTMCreateProjectMTOMResponseAPI response = new XTMCreateProjectMTOMResponseAPI();
        response.setProject(register(created));
        return response;
    }

    public XTMCheckProjectAnalysisCompletionResponseAPI checkProjectAnalysisCompletion(XTMLoginAPI loginAPI,
            XTMProjectDescriptorAPI project, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        XTMCheckProjectAnalysisCompletionResponseAPI response = new XTMCheckProjectAnalysisCompletionResponseAPI();
        // This stub reports analysis as FINISHED at once, because it runs no analysis; the XTM
        // server reports how far its analysis of the project has got, and that can still be in
        // progress.
        response.setProject(status(project(project), XTM_PROJECT_COMPLETION_STATUS.FINISHED));
        return response;
    }

    public XTMGetXTMInfoResponseAPI getXTMInfo(XTMLoginAPI loginAPI, Object options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        XTMInfoResponseAPI info = new XTMInfoResponseAPI();
        info.setCompanyName(settings.getProperty("companyName"));
        info.setVersion(settings.getProperty("version"));
        info.setWebsite(settings.getProperty("website"));
        info.setLogo(settings.getProperty("logo"));
        XTMGetXTMInfoResponseAPI response = new XTMGetXTMInfoResponseAPI();
        response.setXtmInfo(info);
        return response;
    }

    public XTMGetSupportedFilesInfoResponseAPI getSupportedFilesInfo(XTMLoginAPI loginAPI, Object options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMNotSupportedFileExtResponseAPI> notSupportedFiles = new ArrayList<XTMNotSupportedFileExtResponseAPI>();
        for (String entry : settings.getProperty("notSupportedFiles").split(",")) {
            String[] extensions = entry.split("[: ]");
            XTMNotSupportedFileExtResponseAPI notSupported = new XTMNotSupportedFileExtResponseAPI();
            notSupported.setExtension(extensions[0]);
            if (extensions.length > 1) {
                notSupported.setSupportedFiles(extensions(Arrays.asList(extensions).subList(1, extensions.length)));
            }
            notSupportedFiles.add(notSupported);
        }
        XTMSupportedFilesInfoResponseAPI info = new XTMSupportedFilesInfoResponseAPI();
        info.setSupportedFiles(extensions(supportedExtensions()));
        info.setNotSupportedFiles(notSupportedFiles);
        XTMGetSupportedFilesInfoResponseAPI response = new XTMGetSupportedFilesInfoResponseAPI();
        response.setSupportedFilesInfo(info);
        return response;
    }

    public XTMObtainJobMetricsResponseAPI obtainJobMetrics(XTMLoginAPI loginAPI, List<XTMJobDescriptorAPI> jobs,
            Object options) throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMJobMetricsResponseAPI> jobsMetrics = new ArrayList<XTMJobMetricsResponseAPI>();
        for (XTMJobDescriptorAPI jobDescriptor : jobs) {
            Job job = job(jobDescriptor);
            XTMJobMetricsResponseAPI jobMetrics = new XTMJobMetricsResponseAPI();
            jobMetrics.setJobDescriptor(jobDescriptor(job));
            jobMetrics.setCoreMetrics(coreMetrics(List.of(job)));
            jobMetrics.setMetricsProgressMap(progress(job.project));
            jobsMetrics.add(jobMetrics);
        }
        XTMObtainJobMetricsResponseAPI response = new XTMObtainJobMetricsResponseAPI();
        response.setJobsMetrics(jobsMetrics);
        return response;
    }

    public XTMObtainProjectMetricsResponseAPI obtainProjectMetrics(XTMLoginAPI loginAPI,
            XTMProjectDescriptorAPI project, XTMObtainProjectMetricsOptionsAPI options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project measured = project(project);
        List<XTMProjectMetricsResponseAPI> projectMetrics = new ArrayList<XTMProjectMetricsResponseAPI>();
        for (LocaleIANACodes.LANGUAGE_CODE language : options.getTargetLanguage() == null ? measured.targetLanguages
                : List.of(options.getTargetLanguage())) {
            XTMProjectMetricsResponseAPI metrics = new XTMProjectMetricsResponseAPI();
            metrics.setProjectDescriptor(projectDescriptor(measured));
            metrics.setTargetLanguage(language);
            metrics.setCoreMetrics(coreMetrics(jobsOf(measured, List.of(language))));
            metrics.setMetricsProgressMap(progress(measured));
            projectMetrics.add(metrics);
        }
        XTMObtainProjectMetricsResponseAPI response = new XTMObtainProjectMetricsResponseAPI();
        response.setProjectMetrics(projectMetrics);
        return response;
    }

    public XTMAssignLinguistToJobResponseAPI assignLinguistToJob(XTMLoginAPI loginAPI,
            List<XTMJobLinguistAssignmentAPI> assignments, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMJobLinguistAssignmentResponseAPI> jobsAssignments = new ArrayList<XTMJobLinguistAssignmentResponseAPI>();
        for (XTMJobLinguistAssignmentAPI assignment : assignments) {
            Job job = job(assignment.getJobDescriptor());
            XTMJobLinguistAssignmentResponseAPI jobAssignment = new XTMJobLinguistAssignmentResponseAPI();
            jobAssignment.setJobDescriptor(jobDescriptor(job));
            jobAssignment.setResult(assign(job.project, List.of(job), assignment.getStepLinguistAssignments()));
            jobsAssignments.add(jobAssignment);
        }
        XTMAssignLinguistToJobResponseAPI response = new XTMAssignLinguistToJobResponseAPI();
        response.setJobsAssignments(jobsAssignments);
        return response;
    }

    public XTMAssignLinguistToProjectResponseAPI assignLinguistToProject(XTMLoginAPI loginAPI,
            XTMProjectDescriptorAPI project, List<XTMStepLinguistAssignmentAPI> stepAssignments, Object options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project assigned = project(project);
        XTMProjectLinguistAssignmentResponseAPI projectAssignment = new XTMProjectLinguistAssignmentResponseAPI();
        projectAssignment.setProjectDescriptor(projectDescriptor(assigned));
        projectAssignment.setResult(assign(assigned, jobsOf(assigned, assigned.targetLanguages), stepAssignments));
        XTMAssignLinguistToProjectResponseAPI response = new XTMAssignLinguistToProjectResponseAPI();
        response.setProjectAssignment(projectAssignment);
        return response;
    }

    public XTMStartProjectResponseAPI startProject(XTMLoginAPI loginAPI, List<XTMProjectDescriptorAPI> projects,
            Object options) throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMProjectStartResponseAPI> started = new ArrayList<XTMProjectStartResponseAPI>();
        for (XTMProjectDescriptorAPI projectDescriptor : projects) {
            Project project = project(projectDescriptor);
            boolean result = false;
            // In this stub, starting only moves jobs from NOT_STARTED to IN_PROGRESS and nothing
            // moves them further, so completion checks never report FINISHED; on the XTM server,
            // jobs advance as their workflow steps are done.
            for (Job job : jobsOf(project, project.targetLanguages)) {
                if (job.status == XTM_PROJECT_COMPLETION_STATUS.NOT_STARTED) {
                    job.status = XTM_PROJECT_COMPLETION_STATUS.IN_PROGRESS;
                    result = true;
                }
            }
            XTMProjectStartResponseAPI start = new XTMProjectStartResponseAPI();
            start.setProjectDescriptor(projectDescriptor(project));
            start.setResult(result);
            started.add(start);
        }
        XTMStartProjectResponseAPI response = new XTMStartProjectResponseAPI();
        response.setProjects(started);
        return response;
    }

    public XTMCheckJobCompletionResponseAPI checkJobCompletion(XTMLoginAPI loginAPI, List<XTMJobDescriptorAPI> jobs,
            Object options) throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMJobStatusResponseAPI> statuses = new ArrayList<XTMJobStatusResponseAPI>();
        for (XTMJobDescriptorAPI jobDescriptor : jobs) {
            Job job = job(jobDescriptor);
            XTMJobStatusResponseAPI status = new XTMJobStatusResponseAPI();
            status.setJobDescriptor(jobDescriptor(job));
            status.setStatus(job.status);
            statuses.add(status);
        }
        XTMCheckJobCompletionResponseAPI response = new XTMCheckJobCompletionResponseAPI();
        response.setJobs(statuses);
        return response;
    }

    public XTMCheckProjectCompletionResponseAPI checkProjectCompletion(XTMLoginAPI loginAPI,
            XTMProjectDescriptorAPI project, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project checked = project(project);
        XTMCheckProjectCompletionResponseAPI response = new XTMCheckProjectCompletionResponseAPI();
        response.setProject(status(checked, jobsOf(checked, checked.targetLanguages).stream().map(job -> job.status)
                .min(Comparator.naturalOrder()).orElse(XTM_PROJECT_COMPLETION_STATUS.NOT_STARTED)));
        return response;
    }

    public XTMDownloadJobURLResponseAPI downloadJobURL(XTMLoginAPI loginAPI, List<XTMJobDescriptorAPI> jobs,
            Object options) throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMJobFileURLResponseAPI> targets = new ArrayList<XTMJobFileURLResponseAPI>();
        for (XTMJobDescriptorAPI jobDescriptor : jobs) {
            targets.add(urlResponse(target(job(jobDescriptor))));
        }
        XTMDownloadJobURLResponseAPI response = new XTMDownloadJobURLResponseAPI();
        response.setJobs(targets);
        return response;
    }

    public XTMDownloadProjectURLResponseAPI downloadProjectURL(XTMLoginAPI loginAPI, XTMProjectDescriptorAPI project,
            Object options) throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project downloaded = project(project);
        List<XTMJobFileURLResponseAPI> targets = new ArrayList<XTMJobFileURLResponseAPI>();
        for (Job job : jobsOf(downloaded, downloaded.targetLanguages)) {
            targets.add(urlResponse(target(job)));
        }
        XTMProjectFileURLResponseAPI projectFiles = new XTMProjectFileURLResponseAPI();
        projectFiles.setProjectDescriptor(projectDescriptor(downloaded));
        projectFiles.setJobs(targets);
        XTMDownloadProjectURLResponseAPI response = new XTMDownloadProjectURLResponseAPI();
        response.setProject(projectFiles);
        return response;
    }

    public XTMDownloadJobMTOMResponseAPI downloadJobMTOM(XTMLoginAPI loginAPI, List<XTMJobDescriptorAPI> jobs,
            Object options) throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMJobFileMTOMResponseAPI> targets = new ArrayList<XTMJobFileMTOMResponseAPI>();
        for (XTMJobDescriptorAPI jobDescriptor : jobs) {
            targets.add(mtomResponse(target(job(jobDescriptor))));
        }
        XTMDownloadJobMTOMResponseAPI response = new XTMDownloadJobMTOMResponseAPI();
        response.setJobs(targets);
        return response;
    }

    public XTMGenerateJobFileResponseAPI generateJobFile(XTMLoginAPI loginAPI, List<XTMJobDescriptorAPI> jobs,
            XTMGenerateJobFileOptionsAPI options) throws PMWAuthenticationException, PMWIllegalParametersException,
            PMWProcessingException {
        login(loginAPI);
        List<XTMJobFileBaseResponseAPI> generated = new ArrayList<XTMJobFileBaseResponseAPI>();
        for (XTMJobDescriptorAPI jobDescriptor : jobs) {
            Job job = job(jobDescriptor);
            GeneratedFile file = store(new GeneratedFile(++lastId, job, targetName(job) + ".xlf", xliff(job)));
            XTMJobFileBaseResponseAPI jobFile = new XTMJobFileBaseResponseAPI();
            jobFile.setJobDescriptor(jobDescriptor(job));
            jobFile.setFileDescriptor(fileDescriptor(file));
            jobFile.setFileType(options.getFileType());
            generated.add(jobFile);
        }
        XTMGenerateJobFileResponseAPI response = new XTMGenerateJobFileResponseAPI();
        response.setFiles(generated);
        return response;
    }

    public XTMCheckJobFileCompletionResponseAPI checkJobFileCompletion(XTMLoginAPI loginAPI,
            List<XTMFileDescriptorAPI> files, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMJobFileStatusResponseAPI> statuses = new ArrayList<XTMJobFileStatusResponseAPI>();
        for (XTMFileDescriptorAPI fileDescriptor : files) {
            GeneratedFile file = this.files.get(fileDescriptor.getId());
            XTMJobFileStatusResponseAPI status = new XTMJobFileStatusResponseAPI();
            // In this stub, a known job file is FINISHED at once because it was built during
            // generateJobFile; on the XTM server, file generation runs in the background and can
            // still be in progress when checked.
            status.setStatus(file != null && file.job() != null ? XTM_JOB_FILE_COMPLETION_STATUS.FINISHED
                    : XTM_JOB_FILE_COMPLETION_STATUS.ERROR);
            statuses.add(status);
        }
        XTMCheckJobFileCompletionResponseAPI response = new XTMCheckJobFileCompletionResponseAPI();
        response.setJobs(statuses);
        return response;
    }

    public XTMDownloadJobFileURLResponseAPI downloadJobFileURL(XTMLoginAPI loginAPI, List<XTMFileDescriptorAPI> files,
            Object options) throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMJobFileURLResponseAPI> downloaded = new ArrayList<XTMJobFileURLResponseAPI>();
        for (XTMFileDescriptorAPI fileDescriptor : files) {
            downloaded.add(urlResponse(file(fileDescriptor, true)));
        }
        XTMDownloadJobFileURLResponseAPI response = new XTMDownloadJobFileURLResponseAPI();
        response.setFiles(downloaded);
        return response;
    }

    public XTMDownloadJobFileMTOMResponseAPI downloadJobFileMTOM(XTMLoginAPI loginAPI, List<XTMFileDescriptorAPI> files,
            Object options) throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMJobFileMTOMResponseAPI> downloaded = new ArrayList<XTMJobFileMTOMResponseAPI>();
        for (XTMFileDescriptorAPI fileDescriptor : files) {
            downloaded.add(mtomResponse(file(fileDescriptor, true)));
        }
        XTMDownloadJobFileMTOMResponseAPI response = new XTMDownloadJobFileMTOMResponseAPI();
        response.setFiles(downloaded);
        return response;
    }

    public XTMObtainPMProjectEditorLinkResponseAPI obtainPMProjectEditorLink(XTMLoginAPI loginAPI,
            XTMProjectDescriptorAPI project, XTMObtainPMProjectEditorLinkOptionsAPI options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        PMProjectEditorOptions editorOptions = options.getProjectEditorOptions();
        XTMPMProjectEditorResponseAPI editor = new XTMPMProjectEditorResponseAPI();
        editor.setProjectEditorLink(settings.getProperty("editorAddress") + "/project-editor?projectId="
                + project(project).id + "&defaultTab=" + editorOptions.getDefaultTab() + "&showEstimates="
                + editorOptions.getShowEstimates());
        XTMObtainPMProjectEditorLinkResponseAPI response = new XTMObtainPMProjectEditorLinkResponseAPI();
        response.setProjectEditor(editor);
        return response;
    }

    public XTMObtainProjectStatisticsResponseAPI obtainProjectStatistics(XTMLoginAPI loginAPI,
            XTMProjectDescriptorAPI project, XTMObtainProjectStatisticsOptionsAPI options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project measured = project(project);
        List<Job> languageJobs = jobsOf(measured, List.of(options.getTargetLanguage()));
        List<XTMUserStatisticsResponseAPI> userStatistics = new ArrayList<XTMUserStatisticsResponseAPI>();
        for (Long userId : linguists(languageJobs)) {
            List<XTMWorkflowStepStatisticsResponseAPI> stepStatistics = new ArrayList<XTMWorkflowStepStatisticsResponseAPI>();
            for (XTM_WORKFLOW_STEP step : WORKFLOW_STEPS.get(measured.workflow)) {
                List<XTMJobStatisticsResponseAPI> jobsStatistics = new ArrayList<XTMJobStatisticsResponseAPI>();
                for (Job job : held(languageJobs, userId, step)) {
                    XTMJobStatisticsResponseAPI jobStatistics = new XTMJobStatisticsResponseAPI();
                    jobStatistics.setJobDescriptor(jobDescriptor(job));
                    jobStatistics.setStatistics(metrics(List.of(job), true));
                    jobStatistics.setTargetStatistics(metrics(List.of(job), false));
                    jobsStatistics.add(jobStatistics);
                }
                if (!jobsStatistics.isEmpty()) {
                    XTMWorkflowStepStatisticsResponseAPI stepStatistic = new XTMWorkflowStepStatisticsResponseAPI();
                    stepStatistic.setStepDescriptor(stepDescriptor(step));
                    stepStatistic.setJobsStatistics(jobsStatistics);
                    stepStatistics.add(stepStatistic);
                }
            }
            XTMUserStatisticsResponseAPI user = new XTMUserStatisticsResponseAPI();
            user.setUserDescriptor(user(userId));
            user.setStepStatistics(stepStatistics);
            userStatistics.add(user);
        }
        XTMProjectStatisticsResponseAPI projectStatistics = new XTMProjectStatisticsResponseAPI();
        projectStatistics.setProjectDescriptor(projectDescriptor(measured));
        projectStatistics.setUserStatisticsAPI(userStatistics);
        XTMObtainProjectStatisticsResponseAPI response = new XTMObtainProjectStatisticsResponseAPI();
        response.setProjectStatistics(List.of(projectStatistics));
        return response;
    }

    public XTMObtainProjectAllStatisticsResponseAPI obtainProjectAllStatistics(XTMLoginAPI loginAPI,
            XTMProjectDescriptorAPI project, XTMObtainProjectAllStatisticsOptionsAPI options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project measured = project(project);
        List<XTMLanguageStatisticsResponseAPI> languageStatistics = new ArrayList<XTMLanguageStatisticsResponseAPI>();
        for (LocaleIANACodes.LANGUAGE_CODE language : options.getTargetLanguages()) {
            List<Job> languageJobs = jobsOf(measured, List.of(language));
            List<XTMUserAllStatisticsResponseAPI> userStatistics = new ArrayList<XTMUserAllStatisticsResponseAPI>();
            for (Long userId : linguists(languageJobs)) {
                XTMUserAllStatisticsResponseAPI user = new XTMUserAllStatisticsResponseAPI();
                user.setUserDescriptor(user(userId));
                user.setStepStatistics(stepStatistics(measured, languageJobs, userId));
                userStatistics.add(user);
            }
            XTMLanguageStatisticsResponseAPI statistics = new XTMLanguageStatisticsResponseAPI();
            statistics.setProjectDescriptor(projectDescriptor(measured));
            statistics.setTargetLanguage(language);
            statistics.setStepStatistics(stepStatistics(measured, languageJobs, null));
            statistics.setUserAllStatisticsAPI(userStatistics);
            languageStatistics.add(statistics);
        }
        XTMObtainProjectAllStatisticsResponseAPI response = new XTMObtainProjectAllStatisticsResponseAPI();
        response.setLanguageStatistics(languageStatistics);
        response.setStepStatistics(stepStatistics(measured, jobsOf(measured, options.getTargetLanguages()), null));
        return response;
    }

    public XTMUpdateProjectActivityResponseAPI updateProjectActivity(XTMLoginAPI loginAPI,
            List<XTMProjectDescriptorAPI> projects, XTMUpdateProjectActivityOptionsAPI options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMProjectActivityResponseAPI> updated = new ArrayList<XTMProjectActivityResponseAPI>();
        for (XTMProjectDescriptorAPI projectDescriptor : projects) {
            Project project = project(projectDescriptor);
            project.activity = options.getActivity();
            XTMProjectActivityResponseAPI activity = new XTMProjectActivityResponseAPI();
            activity.setProjectDescriptor(projectDescriptor(project));
            activity.setResult(true);
            updated.add(activity);
        }
        XTMUpdateProjectActivityResponseAPI response = new XTMUpdateProjectActivityResponseAPI();
        response.setProjects(updated);
        return response;
    }

    public XTMUpdateTranslationFilesMTOMResponseAPI updateTranslationFilesMTOM(XTMLoginAPI loginAPI,
            XTMUpdateTranslationFilesMTOMAPI update, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project project = project(update.getProjectDescriptor());
        List<String> added = new ArrayList<String>();
        for (XTMFileMTOMAPI file : update.getFilesToAdd().getTranslationFiles()) {
            added.add(addFile(project, file.getFileName(), file.getFileMTOM()));
        }
        addJobs(project, added, project.targetLanguages);
        XTMUpdateTranslationFilesMTOMResponseAPI response = new XTMUpdateTranslationFilesMTOMResponseAPI();
        response.setProject(projectResponse(project));
        return response;
    }

    public XTMUpdateTargetLanguagesResponseAPI updateTargetLanguages(XTMLoginAPI loginAPI,
            XTMUpdateTargetLanguagesAPI update, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project project = project(update.getProjectDescriptor());
        List<LocaleIANACodes.LANGUAGE_CODE> deleted = update.getLanguagesToDelete().getTargetLanguages();
        jobs.values().removeIf(job -> job.project == project && deleted.contains(job.targetLanguage));
        project.targetLanguages.removeAll(deleted);
        List<LocaleIANACodes.LANGUAGE_CODE> added = new ArrayList<LocaleIANACodes.LANGUAGE_CODE>(
                update.getLanguagesToAdd().getTargetLanguages());
        added.removeAll(project.targetLanguages);
        project.targetLanguages.addAll(added);
        addJobs(project, project.files.keySet(), added);
        XTMUpdateTargetLanguagesResponseAPI response = new XTMUpdateTargetLanguagesResponseAPI();
        response.setProject(projectResponse(project));
        return response;
    }

    public XTMCreateTemplateResponseAPI createTemplate(XTMLoginAPI loginAPI, XTMTemplateAPI template, Object options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        templates.put(++lastId, template);
        XTMTemplateDescriptorAPI templateDescriptor = new XTMTemplateDescriptorAPI();
        templateDescriptor.setId(lastId);
        XTMTemplateResponseAPI created = new XTMTemplateResponseAPI();
        created.setTemplateDescriptor(templateDescriptor);
        created.setName(template.getName());
        XTMCreateTemplateResponseAPI response = new XTMCreateTemplateResponseAPI();
        response.setTemplate(created);
        return response;
    }

    public XTMObtainPMTemplateEditorLinkResponseAPI obtainPMTemplateEditorLink(XTMLoginAPI loginAPI,
            XTMTemplateDescriptorAPI template, XTMObtainPMTemplateEditorLinkOptionsAPI options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        find(templates, template.getId(), "template");
        PMTemplateEditorOptions editorOptions = options.getTemplateEditorOptions();
        XTMPMTemplateEditorResponseAPI editor = new XTMPMTemplateEditorResponseAPI();
        editor.setTemplateEditorLink(settings.getProperty("editorAddress") + "/template-editor?templateId="
                + template.getId() + "&showMachineTranslationSettings="
                + editorOptions.getShowMachineTranslationSettings() + "&showTranslationSettings="
                + editorOptions.getShowTranslationSettings());
        XTMObtainPMTemplateEditorLinkResponseAPI response = new XTMObtainPMTemplateEditorLinkResponseAPI();
        response.setTemplateEditor(editor);
        return response;
    }

    public XTMDownloadReferenceMaterialsURLResponseAPI downloadReferenceMaterialsURL(XTMLoginAPI loginAPI,
            List<XTMDownloadReferenceMaterialsAPI> materials, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        for (XTMDownloadReferenceMaterialsAPI material : materials) {
            project(material.getProject());
        }
        // This stub always returns an empty list and only checks the project IDs, unlike the XTM
        // server, which returns the reference materials attached to each project.
        XTMDownloadReferenceMaterialsURLResponseAPI response = new XTMDownloadReferenceMaterialsURLResponseAPI();
        response.setFiles(new ArrayList<XTMReferenceMaterialsURLResponseAPI>());
        return response;
    }

    public XTMDownloadReferenceMaterialsMTOMResponseAPI downloadReferenceMaterialsMTOM(XTMLoginAPI loginAPI,
            List<XTMDownloadReferenceMaterialsAPI> materials, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        for (XTMDownloadReferenceMaterialsAPI material : materials) {
            project(material.getProject());
        }
        XTMDownloadReferenceMaterialsMTOMResponseAPI response = new XTMDownloadReferenceMaterialsMTOMResponseAPI();
        response.setFiles(new ArrayList<XTMReferenceMaterialsMTOMResponseAPI>());
        return response;
    }

    public XTMGenerateProjectFileResponseAPI generateProjectFile(XTMLoginAPI loginAPI, XTMProjectDescriptorAPI project,
            XTMGenerateProjectFileOptionsAPI options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project packaged = project(project);
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(content)) {
            for (Map.Entry<String, byte[]> file : packaged.files.entrySet()) {
                zip.putNextEntry(new ZipEntry("source/" + file.getKey()));
                zip.write(file.getValue());
            }
            for (Job job : jobsOf(packaged, packaged.targetLanguages)) {
                zip.putNextEntry(new ZipEntry("target/" + targetName(job)));
                zip.write(target(job).content());
            }
        } catch (IOException e) {
            throw new PMWProcessingException("Project file cannot be generated: " + e.getMessage());
        }
        XTMGenerateProjectFileResponseAPI response = new XTMGenerateProjectFileResponseAPI();
        response.setFileDescriptor(fileDescriptor(store(new GeneratedFile(++lastId, null, packaged.name + ".zip",
                content.toByteArray()))));
        return response;
    }

    public XTMCheckProjectFileCompletionResponseAPI checkProjectFileCompletion(XTMLoginAPI loginAPI,
            List<XTMFileDescriptorAPI> files, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMProjectFileStatusResponseAPI> statuses = new ArrayList<XTMProjectFileStatusResponseAPI>();
        for (XTMFileDescriptorAPI fileDescriptor : files) {
            XTMProjectFileStatusResponseAPI status = new XTMProjectFileStatusResponseAPI();
            status.setFileDescriptor(fileDescriptor(file(fileDescriptor, false)));
            // Project files are likewise FINISHED in this stub as soon as their ID is known,
            // whereas the XTM server can report generation still under way.
            status.setStatus(XTM_PROJECT_FILE_COMPLETION_STATUS.FINISHED);
            statuses.add(status);
        }
        XTMCheckProjectFileCompletionResponseAPI response = new XTMCheckProjectFileCompletionResponseAPI();
        response.setStatuses(statuses);
        return response;
    }

    public XTMDownloadProjectFileURLResponseAPI downloadProjectFileURL(XTMLoginAPI loginAPI,
            List<XTMFileDescriptorAPI> files, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMProjectFileURLAPI> downloaded = new ArrayList<XTMProjectFileURLAPI>();
        for (XTMFileDescriptorAPI fileDescriptor : files) {
            GeneratedFile file = file(fileDescriptor, false);
            XTMProjectFileURLAPI projectFile = new XTMProjectFileURLAPI();
            projectFile.setFileDescriptor(fileDescriptor(file));
            projectFile.setFileName(file.name());
            projectFile.setFileURL(publish(file));
            downloaded.add(projectFile);
        }
        XTMDownloadProjectFileURLResponseAPI response = new XTMDownloadProjectFileURLResponseAPI();
        response.setFiles(downloaded);
        return response;
    }

    public XTMDownloadProjectFileMTOMResponseAPI downloadProjectFileMTOM(XTMLoginAPI loginAPI,
            List<XTMFileDescriptorAPI> files, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        List<XTMProjectFileMTOMAPI> downloaded = new ArrayList<XTMProjectFileMTOMAPI>();
        for (XTMFileDescriptorAPI fileDescriptor : files) {
            GeneratedFile file = file(fileDescriptor, false);
            XTMProjectFileMTOMAPI projectFile = new XTMProjectFileMTOMAPI();
            projectFile.setFileDescriptor(fileDescriptor(file));
            projectFile.setFileName(file.name());
            projectFile.setFileMTOM(new DataHandler(publish(file)));
            downloaded.add(projectFile);
        }
        XTMDownloadProjectFileMTOMResponseAPI response = new XTMDownloadProjectFileMTOMResponseAPI();
        response.setFiles(downloaded);
        return response;
    }

    public XTMUpdateJobStepPropertyResponseAPI updateJobStepProperty(XTMLoginAPI loginAPI,
            XTMUpdateJobStepPropertyAPI request, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        for (XTMJobStepPropertyAPI jobProperties : request.getJobs()) {
            Job job = job(jobProperties.getJobDescriptor());
            updateDueDates(job.project, List.of(job), request.getProjectDueDate(), jobProperties.getSteps());
        }
        return new XTMUpdateJobStepPropertyResponseAPI();
    }

    public XTMUpdateProjectStepPropertyResponseAPI updateProjectStepProperty(XTMLoginAPI loginAPI,
            XTMUpdateProjectStepPropertyAPI request, Object options) throws PMWAuthenticationException,
            PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project project = project(request.getProjectDescriptor());
        updateDueDates(project, jobsOf(project, project.targetLanguages), request.getProjectDueDate(),
                request.getSteps());
        return new XTMUpdateProjectStepPropertyResponseAPI();
    }

    public XTMFindProjectResponseAPI findProject(XTMLoginAPI loginAPI, XTMFilterProjectAPI filter, Object options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Set<Project> wanted = new HashSet<Project>(projects.values());
        if (filter.getProjects() != null) {
            wanted.clear();
            for (XTMProjectDescriptorAPI projectDescriptor : filter.getProjects()) {
                wanted.add(project(projectDescriptor));
            }
        }
        if (filter.getCustomers() != null) {
            Set<Long> customerIds = new HashSet<Long>();
            for (XTMCustomerDescriptorAPI customer : filter.getCustomers()) {
                find(customers, customer.getId(), "customer");
                customerIds.add(customer.getId());
            }
            wanted.removeIf(project -> !customerIds.contains(project.customerId));
        }
        List<XTMProjectDetailsResponseAPI> found = new ArrayList<XTMProjectDetailsResponseAPI>();
        // In this stub, each match gives an empty details object, so only the number of projects
        // found carries information; the XTM server fills in each project's details.
        for (int i = 0; i < wanted.size(); i++) {
            found.add(new XTMProjectDetailsResponseAPI());
        }
        XTMFindProjectResponseAPI response = new XTMFindProjectResponseAPI();
        response.setProjects(found);
        return response;
    }

    public XTMUpdateProjectWorkflowResponseAPI updateProjectWorkflow(XTMLoginAPI loginAPI,
            XTMProjectDescriptorAPI project, XTMUpdateWorkflowAPI workflow, Object options)
            throws PMWAuthenticationException, PMWIllegalParametersException, PMWProcessingException {
        login(loginAPI);
        Project updated = project(project);
        boolean result = true;
        for (XTMUpdateWorkflowStepAPI step : workflow.getWorkflowSteps()) {
            result &= WORKFLOW_STEPS.get(updated.workflow).contains(step.getStepDescriptor().getWorkflowStep());
        }
        for (XTMUpdateWorkflowStepAPI step : result ? workflow.getWorkflowSteps() : List.<XTMUpdateWorkflowStepAPI>of()) {
            updated.stepSettings.put(step.getStepDescriptor().getWorkflowStep(), step);
        }
        XTMProjectWorkflowResponseAPI projectWorkflow = new XTMProjectWorkflowResponseAPI();
        projectWorkflow.setProjectDescriptor(projectDescriptor(updated));
        projectWorkflow.setResult(result);
        XTMUpdateProjectWorkflowResponseAPI response = new XTMUpdateProjectWorkflowResponseAPI();
        response.setProject(projectWorkflow);
        return response;
    }

    private void login(XTMLoginAPI loginAPI) throws PMWAuthenticationException {
        if (!settings.getProperty("client").equals(loginAPI.getClient())
                || !settings.getProperty("userId").equals(String.valueOf(loginAPI.getUserId()))
                || !settings.getProperty("password").equals(loginAPI.getPassword())) {
            throw new PMWAuthenticationException("Wrong client, user ID or password");
        }
    }

    private Map<Long, String> names(String key) {
        Map<Long, String> names = new LinkedHashMap<Long, String>();
        for (String entry : settings.getProperty(key).split(",")) {
            String[] idAndName = entry.split(":", 2);
            names.put(Long.valueOf(idAndName[0].trim()), idAndName[1].trim());
        }
        return names;
    }

    private static <T> T find(Map<Long, T> map, Long id, String what) throws PMWIllegalParametersException {
        T found = map.get(id);
        if (found == null) {
            throw new PMWIllegalParametersException("Unknown " + what + " ID: " + id);
        }
        return found;
    }

    private Project project(XTMProjectDescriptorAPI projectDescriptor) throws PMWIllegalParametersException {
        return find(projects, projectDescriptor.getId(), "project");
    }

    private Job job(XTMJobDescriptorAPI jobDescriptor) throws PMWIllegalParametersException {
        return find(jobs, jobDescriptor.getId(), "job");
    }

    private GeneratedFile file(XTMFileDescriptorAPI fileDescriptor, boolean jobFile)
            throws PMWIllegalParametersException {
        GeneratedFile file = find(files, fileDescriptor.getId(), "file");
        if ((file.job() != null) != jobFile) {
            throw new PMWIllegalParametersException("File " + file.id() + " is not a " + (jobFile ? "job" : "project")
                    + " file");
        }
        return file;
    }

    private List<String> supportedExtensions() {
        return Arrays.asList(settings.getProperty("supportedFiles").split(","));
    }

    private static List<XTMSupportedFileExtResponseAPI> extensions(List<String> names) {
        List<XTMSupportedFileExtResponseAPI> extensions = new ArrayList<XTMSupportedFileExtResponseAPI>();
        for (String name : names) {
            XTMSupportedFileExtResponseAPI extension = new XTMSupportedFileExtResponseAPI();
            extension.setExtension(name);
            extensions.add(extension);
        }
        return extensions;
    }

    private Project newProject(XTMCustomerDescriptorAPI customer, String name,
            LocaleIANACodes.LANGUAGE_CODE sourceLanguage, List<LocaleIANACodes.LANGUAGE_CODE> targetLanguages,
            XTMWorkflowDescriptorAPI workflow) throws PMWIllegalParametersException {
        find(customers, customer.getId(), "customer");
        Project project = new Project();
        project.name = name;
        project.customerId = customer.getId();
        project.sourceLanguage = sourceLanguage;
        project.targetLanguages = new ArrayList<LocaleIANACodes.LANGUAGE_CODE>(targetLanguages);
        project.workflow = workflow.getWorkflow();
        return project;
    }

    private String addFile(Project project, String fileName, DataHandler content)
            throws PMWIllegalParametersException, PMWProcessingException {
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        if (!supportedExtensions().contains(name.substring(name.lastIndexOf('.') + 1))) {
            throw new PMWIllegalParametersException("Not supported file: " + name);
        }
        try (InputStream in = content.getInputStream()) {
            project.files.put(name, in.readAllBytes());
        } catch (IOException e) {
            throw new PMWProcessingException("File " + name + " cannot be read: " + e.getMessage());
        }
        return name;
    }

    private XTMProjectResponseAPI register(Project project) {
        project.id = ++lastId;
        projects.put(project.id, project);
        addJobs(project, project.files.keySet(), project.targetLanguages);
        return projectResponse(project);
    }

    private void addJobs(Project project, Collection<String> fileNames,
            Collection<LocaleIANACodes.LANGUAGE_CODE> targetLanguages) {
        for (String fileName : fileNames) {
            for (LocaleIANACodes.LANGUAGE_CODE targetLanguage : targetLanguages) {
                Job job = new Job();
                job.id = ++lastId;
                job.project = project;
                job.fileName = fileName;
                job.targetLanguage = targetLanguage;
                jobs.put(job.id, job);
            }
        }
    }

    private List<Job> jobsOf(Project project, Collection<LocaleIANACodes.LANGUAGE_CODE> targetLanguages) {
        List<Job> found = new ArrayList<Job>();
        for (Job job : jobs.values()) {
            if (job.project == project && targetLanguages.contains(job.targetLanguage)) {
                found.add(job);
            }
        }
        return found;
    }

    private XTMProjectResponseAPI projectResponse(Project project) {
        List<XTMJobResponseAPI> projectJobs = new ArrayList<XTMJobResponseAPI>();
        for (Job job : jobsOf(project, project.targetLanguages)) {
            XTMJobResponseAPI jobResponse = new XTMJobResponseAPI();
            jobResponse.setJobDescriptor(jobDescriptor(job));
            jobResponse.setFileName(job.fileName);
            projectJobs.add(jobResponse);
        }
        XTMProjectResponseAPI response = new XTMProjectResponseAPI();
        response.setProjectDescriptor(projectDescriptor(project));
        response.setJobs(projectJobs);
        return response;
    }

    private static XTMProjectDescriptorAPI projectDescriptor(Project project) {
        XTMProjectDescriptorAPI projectDescriptor = new XTMProjectDescriptorAPI();
        projectDescriptor.setId(project.id);
        return projectDescriptor;
    }

    private static XTMJobDescriptorAPI jobDescriptor(Job job) {
        XTMJobDescriptorAPI jobDescriptor = new XTMJobDescriptorAPI();
        jobDescriptor.setId(job.id);
        return jobDescriptor;
    }

    private static XTMFileDescriptorAPI fileDescriptor(GeneratedFile file) {
        XTMFileDescriptorAPI fileDescriptor = new XTMFileDescriptorAPI();
        fileDescriptor.setId(file.id());
        return fileDescriptor;
    }

    private static XTMWorkflowStepExtDescriptorAPI stepDescriptor(XTM_WORKFLOW_STEP step) {
        XTMWorkflowStepExtDescriptorAPI stepDescriptor = new XTMWorkflowStepExtDescriptorAPI();
        stepDescriptor.setWorkflowStep(step);
        stepDescriptor.setWorkflowStepName(step.name());
        return stepDescriptor;
    }

    private XTMUserExtDescriptorAPI user(Long userId) {
        XTMUserExtDescriptorAPI user = new XTMUserExtDescriptorAPI();
        user.setId(userId);
        user.setName(users.get(userId));
        return user;
    }

    private static XTMProjectStatusResponseAPI status(Project project, XTM_PROJECT_COMPLETION_STATUS status) {
        XTMProjectStatusResponseAPI projectStatus = new XTMProjectStatusResponseAPI();
        projectStatus.setProjectDescriptor(projectDescriptor(project));
        projectStatus.setActivity(project.activity);
        projectStatus.setStatus(status);
        return projectStatus;
    }

    private boolean assign(Project project, List<Job> assigned, List<XTMStepLinguistAssignmentAPI> assignments) {
        for (XTMStepLinguistAssignmentAPI assignment : assignments) {
            if (!users.containsKey(assignment.getUser().getId())
                    || !WORKFLOW_STEPS.get(project.workflow).contains(assignment.getStep().getWorkflowStep())) {
                return false;
            }
        }
        for (XTMStepLinguistAssignmentAPI assignment : assignments) {
            for (Job job : assigned) {
                job.linguists.put(assignment.getStep().getWorkflowStep(), assignment.getUser().getId());
            }
        }
        return true;
    }

    private static void updateDueDates(Project project, List<Job> updated, Date projectDueDate,
            List<XTMStepPropertyAPI> steps) throws PMWIllegalParametersException {
        for (XTMStepPropertyAPI step : steps) {
            if (!WORKFLOW_STEPS.get(project.workflow).contains(step.getStepDescriptor().getWorkflowStep())) {
                throw new PMWIllegalParametersException("Step " + step.getStepDescriptor().getWorkflowStep()
                        + " is not in the workflow of project " + project.id);
            }
        }
        project.dueDate = projectDueDate;
        for (XTMStepPropertyAPI step : steps) {
            for (Job job : updated) {
                job.dueDates.put(step.getStepDescriptor().getWorkflowStep(), step.getDueDate());
            }
        }
    }

    private static Set<Long> linguists(List<Job> assigned) {
        Set<Long> linguists = new TreeSet<Long>();
        for (Job job : assigned) {
            linguists.addAll(job.linguists.values());
        }
        return linguists;
    }

    private static List<Job> held(List<Job> assigned, Long userId, XTM_WORKFLOW_STEP step) {
        List<Job> held = new ArrayList<Job>();
        for (Job job : assigned) {
            if (userId == null || userId.equals(job.linguists.get(step))) {
                held.add(job);
            }
        }
        return held;
    }

    private static List<XTMWorkflowStepAllStatisticsResponseAPI> stepStatistics(Project project, List<Job> measured,
            Long userId) {
        List<XTMWorkflowStepAllStatisticsResponseAPI> stepStatistics = new ArrayList<XTMWorkflowStepAllStatisticsResponseAPI>();
        for (XTM_WORKFLOW_STEP step : WORKFLOW_STEPS.get(project.workflow)) {
            List<Job> held = held(measured, userId, step);
            if (userId == null || !held.isEmpty()) {
                XTMWorkflowStepAllStatisticsResponseAPI statistics = new XTMWorkflowStepAllStatisticsResponseAPI();
                statistics.setStepDescriptor(stepDescriptor(step));
                statistics.setSourceStatistics(metrics(held, true));
                statistics.setTargetStatistics(metrics(held, false));
                stepStatistics.add(statistics);
            }
        }
        return stepStatistics;
    }

    private static List<String> units(Job job) {
        List<String> units = new ArrayList<String>();
        for (String line : new String(job.project.files.get(job.fileName), StandardCharsets.UTF_8).split("\\R")) {
            if (!line.isBlank()) {
                units.add(line.trim());
            }
        }
        return units;
    }

    private static Metrics metrics(List<Job> measured, boolean source) {
        long unitCount = 0, characterCount = 0, wordCount = 0, repetitionCharacterCount = 0;
        for (Job job : source ? measured : List.<Job>of()) {
            Set<String> seen = new HashSet<String>();
            for (String unit : units(job)) {
                unitCount++;
                characterCount += unit.length();
                wordCount += unit.split("\\s+").length;
                repetitionCharacterCount += seen.add(unit) ? 0 : unit.length();
            }
        }
        Metrics metrics = new Metrics();
        metrics.setTextUnitCount(unitCount);
        metrics.setTotalCharacterCount(characterCount);
        metrics.setTotalWordCount(wordCount);
        metrics.setRepetitionMatchedCharacterCount(repetitionCharacterCount);
        // In this stub, words done stays 0 here and in the progress map, as no work is ever done
        // on a job; the XTM server counts the words completed.
        metrics.setWordsDone(0L);
        return metrics;
    }

    private static XTMCoreMetricsAPI coreMetrics(List<Job> measured) {
        Metrics metrics = metrics(measured, true);
        XTMCoreMetricsAPI coreMetrics = new XTMCoreMetricsAPI();
        coreMetrics.setTotalCharacters(metrics.getTotalCharacterCount());
        coreMetrics.setTotalWords(metrics.getTotalWordCount());
        return coreMetrics;
    }

    private static HashMap<String, XTMMetricsProgressAPI> progress(Project project) {
        HashMap<String, XTMMetricsProgressAPI> progress = new HashMap<String, XTMMetricsProgressAPI>();
        for (XTM_WORKFLOW_STEP step : WORKFLOW_STEPS.get(project.workflow)) {
            XTMMetricsProgressAPI stepProgress = new XTMMetricsProgressAPI();
            stepProgress.setWordsDone(0L);
            progress.put(step.name(), stepProgress);
        }
        return progress;
    }

    private static String targetName(Job job) {
        int dot = job.fileName.lastIndexOf('.');
        return job.fileName.substring(0, dot) + "_" + job.targetLanguage + job.fileName.substring(dot);
    }

    private static GeneratedFile target(Job job) {
        return new GeneratedFile(job.id, job, targetName(job), job.project.files.get(job.fileName));
    }

    private static byte[] xliff(Job job) {
        StringBuilder xliff = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<xliff version=\"1.2\" xmlns=\"urn:oasis:names:tc:xliff:document:1.2\">\n")
                .append("<file original=\"").append(escape(job.fileName)).append("\" datatype=\"plaintext\"")
                .append(" source-language=\"").append(job.project.sourceLanguage.name().replace('_', '-'))
                .append("\" target-language=\"").append(job.targetLanguage.name().replace('_', '-'))
                .append("\">\n<body>\n");
        List<String> units = units(job);
        for (int i = 0; i < units.size(); i++) {
            xliff.append("<trans-unit id=\"").append(i + 1).append("\"><source>").append(escape(units.get(i)))
                    .append("</source></trans-unit>\n");
        }
        return xliff.append("</body>\n</file>\n</xliff>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private GeneratedFile store(GeneratedFile file) {
        files.put(file.id(), file);
        return file;
    }

    private URL publish(GeneratedFile file) throws PMWProcessingException {
        try {
            if (folder == null) {
                folder = Files.createTempDirectory("xtm-server");
            }
            Path published = Files.createDirectories(folder.resolve(String.valueOf(file.id()))).resolve(file.name());
            Files.write(published, file.content());
            return new URL("file:" + published.toAbsolutePath());
        } catch (IOException e) {
            throw new PMWProcessingException("File " + file.name() + " cannot be published: " + e.getMessage());
        }
    }

    private XTMJobFileURLResponseAPI urlResponse(GeneratedFile file) throws PMWProcessingException {
        XTMJobFileURLResponseAPI response = new XTMJobFileURLResponseAPI();
        response.setJobDescriptor(jobDescriptor(file.job()));
        response.setOriginalFileName(file.job().fileName);
        response.setFileURL(publish(file));
        return response;
    }

    private XTMJobFileMTOMResponseAPI mtomResponse(GeneratedFile file) throws PMWProcessingException {
        XTMJobFileMTOMResponseAPI response = new XTMJobFileMTOMResponseAPI();
        response.setJobDescriptor(jobDescriptor(file.job()));
        response.setOriginalFileName(file.job().fileName);
        response.setFileName(file.name());
        response.setFileMTOM(new DataHandler(publish(file)));
        return response;
    }
}
