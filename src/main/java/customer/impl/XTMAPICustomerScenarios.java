/*
 * Runs one scenario per public method against the customer web service. Each scenario builds a
 * request object from the shared configuration, sends it with the configured login and logs what
 * comes back. Every call goes through the client and configuration reached by the inherited
 * getters, so the class holds no state of its own beyond its logger. Each of the three checked
 * service exceptions is caught and logged, which leaves the method's result null, so callers see a
 * null return or fewer log lines. The create and generate methods return project, template and
 * file descriptors that the polling, assignment, statistics and download methods take as input.
 * The polling methods block the calling thread, sleeping five seconds between checks until they
 * see a stopping status.
 */
package customer.impl;

import com.google.common.collect.Lists;
import com.xmlintl.common.XTMLogger;
import com.xmlintl.common.exception.ExceptionUtil;
import com.xmlintl.common.file.FileUtils;
import com.xmlintl.common.file.URLUtils;
import com.xmlintl.common.locale.LocaleIANACodes;
import com.xmlintl.common.text.ArrayUtils;
import com.xmlintl.projectmanagergui.webservice.client.api.XTM_WORKFLOWS;
import com.xmlintl.projectmanagergui.webservice.client.api.XTM_WORKFLOW_STEP;
import com.xmlintl.projectmanagergui.webservice.client.api.exceptions.PMWAuthenticationException;
import com.xmlintl.projectmanagergui.webservice.client.api.exceptions.PMWIllegalParametersException;
import com.xmlintl.projectmanagergui.webservice.client.api.exceptions.PMWProcessingException;
import com.xmlintl.projectmanagergui.webservice.client.api.project.generate.GENERATED_FILE_TYPE;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMCustomerDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMExternalProjectDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMFileDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMJobDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMProjectDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMTemplateDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMUserExtDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMWorkflowDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMWorkflowStepDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.common.XTMWorkflowStepExtDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response.XTMGetSupportedFilesInfoResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response.XTMGetXTMInfoResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response.XTMInfoResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response.XTMNotSupportedFileExtResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response.XTMSupportedFileExtResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.info.response.XTMSupportedFilesInfoResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials.XTMDownloadReferenceMaterialsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials.response.XTMDownloadReferenceMaterialsMTOMResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials.response.XTMDownloadReferenceMaterialsURLResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials.response.XTMReferenceMaterialsMTOMResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.materials.response.XTMReferenceMaterialsURLResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.XTMJobLinguistAssignmentAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.XTMStepLinguistAssignmentAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.response.XTMAssignLinguistToJobResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.response.XTMAssignLinguistToProjectResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.response.XTMJobLinguistAssignmentResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.assign.response.XTMProjectLinguistAssignmentResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMCheckJobCompletionResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMCheckJobFileCompletionResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMCheckProjectAnalysisCompletionResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMCheckProjectCompletionResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMCheckProjectFileCompletionResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMJobStatusResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMProjectFileStatusResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTMProjectStatusResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTM_JOB_FILE_COMPLETION_STATUS;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTM_PROJECT_COMPLETION_STATUS;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.completion.response.XTM_PROJECT_FILE_COMPLETION_STATUS;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMDownloadJobFileMTOMResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMDownloadJobFileURLResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMDownloadJobMTOMResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMDownloadJobURLResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMDownloadProjectFileMTOMResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMDownloadProjectFileURLResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMDownloadProjectURLResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMJobFileBaseResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMJobFileMTOMResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMJobFileURLResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMProjectFileMTOMAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMProjectFileURLAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.download.response.XTMProjectFileURLResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.filter.XTMFilterProjectAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.filter.response.XTMFindProjectResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.filter.response.XTMProjectDetailsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate.GENERATED_PROJECT_FILE_TYPE;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate.XTMGenerateJobFileOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate.XTMGenerateProjectFileOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate.response.XTMGenerateJobFileResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.generate.response.XTMGenerateProjectFileResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.XTMObtainProjectMetricsOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response.XTMCoreMetricsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response.XTMJobMetricsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response.XTMMetricsProgressAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response.XTMObtainJobMetricsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response.XTMObtainProjectMetricsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.metrics.response.XTMProjectMetricsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.XTMCreateProjectMTOMOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.XTMCreateProjectURLOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.XTMProjectMTOMAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.XTMProjectURLAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.file.XTMFileMTOMAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.file.XTMFileURLAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMCreateProjectMTOMResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMCreateProjectURLResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMJobResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.newproject.response.XTMProjectResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.projecteditor.XTMObtainPMProjectEditorLinkOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.projecteditor.response.XTMObtainPMProjectEditorLinkResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.projecteditor.response.XTMPMProjectEditorResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.start.response.XTMProjectStartResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.start.response.XTMStartProjectResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.XTMObtainProjectAllStatisticsOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.XTMObtainProjectStatisticsOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.XTMJobStatisticsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.XTMLanguageStatisticsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.XTMObtainProjectAllStatisticsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.XTMObtainProjectStatisticsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.XTMProjectStatisticsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.XTMUserAllStatisticsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.XTMUserStatisticsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.XTMWorkflowStepAllStatisticsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.statistics.response.XTMWorkflowStepStatisticsResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.XTMExternalTemplateDescriptorAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.XTMObtainPMTemplateEditorLinkOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.XTMTemplateAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response.XTMCreateTemplateResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response.XTMObtainPMTemplateEditorLinkResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response.XTMPMTemplateEditorResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.template.response.XTMTemplateResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMAddTargetLanguagesAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMAddTranslationFilesMTOMAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMDeleteTargetLanguagesAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMJobStepPropertyAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMStepPropertyAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMUpdateJobStepPropertyAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMUpdateProjectActivityOptionsAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMUpdateProjectStepPropertyAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMUpdateTargetLanguagesAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTMUpdateTranslationFilesMTOMAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTM_PROJECT_ACTIVITY;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.XTM_PROJECT_FILES_MATCH;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response.XTMProjectActivityResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response.XTMUpdateJobStepPropertyResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response.XTMUpdateProjectActivityResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response.XTMUpdateProjectStepPropertyResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response.XTMUpdateTargetLanguagesResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.update.response.XTMUpdateTranslationFilesMTOMResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow.XTMUpdateWorkflowAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow.XTMUpdateWorkflowStepAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow.XTM_WORKFLOW_FORWARD_BLOCKING;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow.response.XTMProjectWorkflowResponseAPI;
import com.xmlintl.projectmanagergui.webservice.v2.customer.api.project.workflow.response.XTMUpdateProjectWorkflowResponseAPI;
import com.xmlintl.tm.api.xml.xliff.metrics.Metrics;
import com.xmlintl.webapps.preparators.projectmanager.projectEditor.PMProjectEditorOptions;
import com.xmlintl.webapps.preparators.projectmanager.projectEditor.PMProjectEditorTabEnum;
import com.xmlintl.webapps.preparators.projectmanager.templateeditor.PMTemplateEditorOptions;

import customer.configuration.XTMAPICustomerConfiguration;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.activation.DataHandler;

/**
 * The helper supplies the getWsConfiguration and getCustomerMTOMWebService accessors used by every
 * method below. Request data such as languages, linguist, file URLs and the download directory
 * comes from that configuration, not from method arguments. The arguments supply only customer,
 * project, job or file descriptors.
 */
public class XTMAPICustomerScenarios extends XTMAPICustomerScenariosHelper {
    /**
     * Static, so all instances share it. Each method logs its own name on entry, which marks where
     * that scenario's output begins in a log of a multi-step run.
     */
    private static XTMLogger logger = new XTMLogger(XTMAPICustomerScenarios.class);

    /**
     * Hands the configuration to the helper. This class keeps no field of its own for it, so every
     * later read goes through getWsConfiguration().
     */
    public XTMAPICustomerScenarios(XTMAPICustomerConfiguration configuration) {
        super(configuration);
    }

    // Create XTM project methods
    public XTMProjectResponseAPI createProjectURL() {
        // Builds a project whose files are referenced by URL and creates it with autopopulate on.
        // It returns the project part of the response, or null when one of the three caught
        // service exceptions was logged instead.
        logger.info("createProjectURL");
        XTMProjectResponseAPI result = null;

        XTMProjectURLAPI project = new XTMProjectURLAPI();
        project.setCustomer(getWsConfiguration().getCustomer());

        // The generator is seeded with the current time in milliseconds, and nextInt(100) gives a
        // name suffix from 0 to 99, e.g. "API URL project_42". Two runs can draw the same suffix.
        Random random = new Random(new Date().getTime());
        project.setName("API URL project_" + random.nextInt(100));
        project.setSourceLanguage(getWsConfiguration().getSourceLanguage());
        project.setTargetLanguages(getWsConfiguration().getTargetLanguages());

        XTMWorkflowDescriptorAPI workflowDescriptor = new XTMWorkflowDescriptorAPI();
        // The workflow is fixed to TRANSLATE_P_CORRECT_F_REVIEW. Later methods address the step
        // TRANSLATE1 by its enum constant, not by its position in this workflow.
        workflowDescriptor.setWorkflow(XTM_WORKFLOWS.TRANSLATE_P_CORRECT_F_REVIEW);

        project.setWorkflow(workflowDescriptor);

        List<XTMFileURLAPI> translationFiles = new ArrayList<XTMFileURLAPI>();
        // Adds one request entry per configured translation URL. An empty configuration list
        // yields a request with an empty file list, not a null one.
        for (URL fileURL : getWsConfiguration().getTranslations()) {
            XTMFileURLAPI translationFile = new XTMFileURLAPI();
            // URL.getFile() returns the path plus any query string, not the bare file name. For
            // example, file:/data/in/a.docx is sent with the name /data/in/a.docx.
            translationFile.setFileName(fileURL.getFile());
            translationFile.setFileURL(fileURL);

            translationFiles.add(translationFile);
        }
        project.setTranslationFiles(translationFiles);

        XTMCreateProjectURLOptionsAPI options = new XTMCreateProjectURLOptionsAPI();
        // The MTOM variant sets the same option, so both creation paths request autopopulation.
        options.setAutopopulate(true);

        try {
            // The login object is read anew from the configuration for each request, here and in
            // every method below.
            XTMCreateProjectURLResponseAPI response = getCustomerMTOMWebService().createProjectURL(
                    getWsConfiguration().getLoginAPI(), project, options);
            result = response.getProject();
        } catch (PMWAuthenticationException e) {
            // Each of the three service exceptions is only logged, which leaves result null.
            // Runtime exceptions, such as one from a null response, are not caught and reach the
            // caller.
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        // Null here means either the call threw one of the caught exceptions or the response
        // carried no project.
        return result;
    }

    public XTMProjectResponseAPI createProjectMTOM() {
        // Follows the same flow as createProjectURL. The difference is that file contents travel
        // as binary attachments wrapped in DataHandler objects, and the project carries a random
        // external id.
        logger.info("createProjectMTOM");
        XTMProjectResponseAPI result = null;

        XTMProjectMTOMAPI project = new XTMProjectMTOMAPI();
        project.setCustomer(getWsConfiguration().getCustomer());

        // One time-seeded generator supplies both the 0 to 99 name suffix and the external id.
        // nextLong() covers the whole long range, so the id can be negative.
        Random random = new Random(new Date().getTime());
        project.setName("API MTOM project_" + random.nextInt(100));
        XTMExternalProjectDescriptorAPI externalProjectDescriptor = new XTMExternalProjectDescriptorAPI();
        externalProjectDescriptor.setExternalId(random.nextLong());
        project.setExternalDescriptor(externalProjectDescriptor);

        project.setSourceLanguage(getWsConfiguration().getSourceLanguage());
        project.setTargetLanguages(getWsConfiguration().getTargetLanguages());

        XTMWorkflowDescriptorAPI workflowDescriptor = new XTMWorkflowDescriptorAPI();
        workflowDescriptor.setWorkflow(XTM_WORKFLOWS.TRANSLATE_P_CORRECT_F_REVIEW);
        project.setWorkflow(workflowDescriptor);

        List<XTMFileMTOMAPI> translationFiles = new ArrayList<XTMFileMTOMAPI>();
        for (URL fileURL : getWsConfiguration().getTranslations()) {
            XTMFileMTOMAPI translationFile = new XTMFileMTOMAPI();
            translationFile.setFileName(fileURL.getFile());
            // A DataHandler built from a URL reads from that URL only when its content is
            // requested, not at construction, so this loop itself does no I/O.
            translationFile.setFileMTOM(new DataHandler(fileURL));

            translationFiles.add(translationFile);
        }
        project.setTranslationFiles(translationFiles);

        XTMCreateProjectMTOMOptionsAPI options = new XTMCreateProjectMTOMOptionsAPI();
        // This mirrors the URL variant, so the two creation paths differ only in how file contents
        // are carried.
        options.setAutopopulate(true);

        try {
            XTMCreateProjectMTOMResponseAPI response = getCustomerMTOMWebService().createProjectMTOM(
                    getWsConfiguration().getLoginAPI(), project, options);
            result = response.getProject();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        return result;
    }

    public void checkProjectAnalysisCompletion(XTMProjectDescriptorAPI projectDescriptor) {
        // Blocks until the service reports the project's analysis status as FINISHED, polling
        // every five seconds. It returns nothing and logs only failures, so callers use it purely
        // as a wait before later steps.
        logger.info("checkProjectAnalysisCompletion");

        // The do-while body runs at least once whatever this starts as. Every path through the
        // body that completes normally reassigns the flag.
        boolean inProgress = true;
        do {
            try {
                XTMCheckProjectAnalysisCompletionResponseAPI response = getCustomerMTOMWebService()
                        .checkProjectAnalysisCompletion(getWsConfiguration().getLoginAPI(), projectDescriptor, null);

                XTM_PROJECT_COMPLETION_STATUS projectStatus = response.getProject().getStatus();
                // Calling equals on the constant keeps a null status from throwing. A null status,
                // or any value other than FINISHED, counts as still running and keeps the loop
                // polling, whereas checkJobFileCompletion also stops on ERROR.
                inProgress = !XTM_PROJECT_COMPLETION_STATUS.FINISHED.equals(projectStatus);

                if (inProgress) {
                    try {
                        // The pause between polls is five seconds. An interrupt is logged and ends
                        // only this pause; Thread.sleep clears the interrupt flag when it throws,
                        // so the loop carries on and later sleeps are not cut short by it.
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        logger.warn(e.getMessage(), e);
                    }
                }
            } catch (PMWAuthenticationException e) {
                // Any service failure ends the wait at once, so a return from this method does not
                // by itself mean that the analysis finished.
                inProgress = false;
                logger.error(ExceptionUtil.getStackTrace(e));
            } catch (PMWIllegalParametersException e) {
                inProgress = false;
                logger.error(ExceptionUtil.getStackTrace(e));
            } catch (PMWProcessingException e) {
                inProgress = false;
                logger.error(ExceptionUtil.getStackTrace(e));
            }
        } while (inProgress);
    }

    public void getXTMInfo() {
        // Fetches server information and logs its company name, version, website and logo fields.
        // Nothing is returned; on a caught exception only the stack trace appears.
        logger.info("getXTMInfo");
        XTMInfoResponseAPI result = null;

        try {
            XTMGetXTMInfoResponseAPI response = getCustomerMTOMWebService().getXTMInfo(
                    getWsConfiguration().getLoginAPI(), null);
            result = response.getXtmInfo();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            logger.info("Company name: " + result.getCompanyName());
            logger.info("Version: " + result.getVersion());
            logger.info("Website: " + result.getWebsite());
            logger.info("Logo: " + result.getLogo());
        }
    }

    public void getSupportedFilesInfo() {
        // Fetches the lists of supported and unsupported file extensions and logs each as one
        // comma-separated line. For unsupported ones, any alternative extensions follow in
        // parentheses.
        logger.info("getSupportedFilesInfo");
        XTMSupportedFilesInfoResponseAPI result = null;

        try {
            XTMGetSupportedFilesInfoResponseAPI response = getCustomerMTOMWebService().getSupportedFilesInfo(
                    getWsConfiguration().getLoginAPI(), null);
            result = response.getSupportedFilesInfo();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            StringBuilder supportedFilesInfo = new StringBuilder();
            for (XTMSupportedFileExtResponseAPI supportedFileExt : result.getSupportedFiles()) {
                // Every extension is followed by ", ", and the trailing separator is cut once
                // after the loop.
                supportedFilesInfo.append(supportedFileExt.getExtension()).append(", ");
            }
            // Math.max keeps substring from going negative when the list is empty, which logs
            // nothing after the label. For example, docx and xml build "docx, xml, " (11
            // characters), and substring(0, 9) gives "docx, xml".
            logger.info("Supported files: " + supportedFilesInfo.substring(0, Math.max(0, supportedFilesInfo.length() - 2)));

            StringBuilder notSupportedFilesInfo = new StringBuilder();
            for (XTMNotSupportedFileExtResponseAPI notSupportedFileExt : result.getNotSupportedFiles()) {
                notSupportedFilesInfo.append(notSupportedFileExt.getExtension());
                // A null list of alternatives leaves only the bare extension, e.g. "rtf". A
                // non-null list adds the parenthesised group.
                List<XTMSupportedFileExtResponseAPI> supportedFiles = notSupportedFileExt.getSupportedFiles();
                if (supportedFiles != null) {
                    notSupportedFilesInfo.append(" -> (");
                    for (XTMSupportedFileExtResponseAPI supportedFile : supportedFiles) {
                        notSupportedFilesInfo.append(supportedFile.getExtension()).append(", ");
                    }
                    // Drops the ", " after the last alternative before the closing parenthesis.
                    // For example, rtf with docx builds "rtf -> (docx, ", which becomes "rtf ->
                    // (docx" and then "rtf -> (docx)".
                    notSupportedFilesInfo.setLength(notSupportedFilesInfo.length() - 2);
                    notSupportedFilesInfo.append(')');
                }

                // Every outer entry ends in ", " whether or not it has alternatives, and the
                // substring below strips the final one.
                notSupportedFilesInfo.append(", ");
            }

            logger.info("Not supported files: " + notSupportedFilesInfo.substring(0, Math.max(0, notSupportedFilesInfo.length() - 2)));
        }
    }

    // Analytic methods
    public void obtainJobMetrics(List<XTMJobDescriptorAPI> jobsDescriptors) {
        // Requests metrics for all the given jobs in one call. For each job it logs the id, the
        // total characters and the words done for each key of that job's progress map.
        logger.info("obtainJobMetrics");
        List<XTMJobMetricsResponseAPI> result = null;

        try {
            XTMObtainJobMetricsResponseAPI response = getCustomerMTOMWebService().obtainJobMetrics(
                    getWsConfiguration().getLoginAPI(), jobsDescriptors, null);
            result = response.getJobsMetrics();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMJobMetricsResponseAPI jobMetrics : result) {
                XTMCoreMetricsAPI coreMetrics = jobMetrics.getCoreMetrics();
                logger.info("Job ID: " + jobMetrics.getJobDescriptor().getId());
                logger.info("Total characters: " + coreMetrics.getTotalCharacters());

                // The progress map may be null for a job, in which case only the id and the
                // character total are logged. Its keys are logged as they come, and HashMap
                // iteration has no fixed order, so lines for one job can appear in a different
                // order between runs.
                HashMap<String, XTMMetricsProgressAPI> metricsProgress = jobMetrics.getMetricsProgressMap();
                if (metricsProgress != null) {
                    for (Map.Entry<String, XTMMetricsProgressAPI> entry : metricsProgress.entrySet()) {
                        XTMMetricsProgressAPI progress = entry.getValue();
                        logger.info("Progress for " + entry.getKey() + ": words done " + progress.getWordsDone());
                    }
                }
            }
        }
    }

    public void obtainProjectMetrics(XTMProjectDescriptorAPI projectDescriptor) {

        // Requests project metrics limited to one target language and logs total words and per-key
        // words done for each returned project entry.
        logger.info("obtainProjectMetrics");
        List<XTMProjectMetricsResponseAPI> result = null;

        XTMObtainProjectMetricsOptionsAPI options = new XTMObtainProjectMetricsOptionsAPI();
        // Uses the first configured target language only. The configured list must hold at least
        // one entry, or get(0) throws before any request is sent.
        options.setTargetLanguage(getWsConfiguration().getTargetLanguages().get(0));

        try {
            XTMObtainProjectMetricsResponseAPI response = getCustomerMTOMWebService().obtainProjectMetrics(
                    getWsConfiguration().getLoginAPI(), projectDescriptor, options);
            result = response.getProjectMetrics();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMProjectMetricsResponseAPI projectMetrics : result) {
                logger.info("Project ID: " + projectMetrics.getProjectDescriptor().getId());
                logger.info("Target language: " + projectMetrics.getTargetLanguage());
                logger.info("Total words: " + projectMetrics.getCoreMetrics().getTotalWords());

                HashMap<String, XTMMetricsProgressAPI> metricsProgress = projectMetrics.getMetricsProgressMap();
                if (metricsProgress != null) {
                    for (Map.Entry<String, XTMMetricsProgressAPI> entry : metricsProgress.entrySet()) {
                        XTMMetricsProgressAPI progress = entry.getValue();
                        logger.info("Progress for " + entry.getKey() + ": words done " + progress.getWordsDone());
                    }
                }
            }
        }
    }

    // Assignment methods
    public void assignLinguistToJob(List<XTMJobDescriptorAPI> jobsDescriptors) {
        // Assigns the configured linguist to step TRANSLATE1 in each of the given jobs through a
        // single request, then logs the per-job result.
        logger.info("assignLinguistToJob");
        List<XTMJobLinguistAssignmentResponseAPI> result = null;

        // One step-assignment object is built once and placed in every job's list. All job entries
        // therefore carry the same instance, and changing it would change what every job sends.
        XTMStepLinguistAssignmentAPI stepLinguistAssignment = new XTMStepLinguistAssignmentAPI();
        XTMWorkflowStepDescriptorAPI workflowStepDescriptor = new XTMWorkflowStepDescriptorAPI();
        workflowStepDescriptor.setWorkflowStep(XTM_WORKFLOW_STEP.TRANSLATE1);
        stepLinguistAssignment.setUser(getWsConfiguration().getLinguist());
        stepLinguistAssignment.setStep(workflowStepDescriptor);

        // The list is sized to the job count because exactly one assignment is added per
        // descriptor. An empty descriptor list still sends a request with no assignments.
        List<XTMJobLinguistAssignmentAPI> jobLinguistAssignments = new ArrayList<XTMJobLinguistAssignmentAPI>(
                jobsDescriptors.size());

        for (XTMJobDescriptorAPI jobDescriptor : jobsDescriptors) {
            XTMJobLinguistAssignmentAPI jobLinguistAssignment = new XTMJobLinguistAssignmentAPI();
            // Arrays.asList returns a fixed-size list, so adding further steps to it later would
            // throw UnsupportedOperationException.
            jobLinguistAssignment.setStepLinguistAssignments(Arrays.asList(stepLinguistAssignment));
            jobLinguistAssignment.setJobDescriptor(jobDescriptor);
            jobLinguistAssignments.add(jobLinguistAssignment);
        }
        try {
            XTMAssignLinguistToJobResponseAPI response = getCustomerMTOMWebService().assignLinguistToJob(
                    getWsConfiguration().getLoginAPI(), jobLinguistAssignments, null);
            result = response.getJobsAssignments();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        // The response is logged entry by entry, using the descriptor each entry carries, so the
        // log order follows the response and not the order of the input list.
        if (result != null) {
            for (XTMJobLinguistAssignmentResponseAPI jobLinguistAssignmentResponse : result) {
                logger.info("Job ID: " + jobLinguistAssignmentResponse.getJobDescriptor().getId() + ", result: "
                        + jobLinguistAssignmentResponse.getResult());
            }
        }
    }

    public void assignLinguistToProject(XTMProjectDescriptorAPI projectDescriptor) {
        // Assigns the configured linguist to TRANSLATE1 for the whole project in one call, rather
        // than job by job as above, and logs the single project-level result.
        logger.info("assignLinguistToProject");
        XTMProjectLinguistAssignmentResponseAPI result = null;

        XTMStepLinguistAssignmentAPI stepLinguistAssignment = new XTMStepLinguistAssignmentAPI();
        stepLinguistAssignment.setUser(getWsConfiguration().getLinguist());
        XTMWorkflowStepDescriptorAPI workflowStepDescriptor = new XTMWorkflowStepDescriptorAPI();
        workflowStepDescriptor.setWorkflowStep(XTM_WORKFLOW_STEP.TRANSLATE1);
        stepLinguistAssignment.setStep(workflowStepDescriptor);

        final List<XTMStepLinguistAssignmentAPI> stepLinguistAssignments = Arrays.asList(stepLinguistAssignment);
        try {
            XTMAssignLinguistToProjectResponseAPI response = getCustomerMTOMWebService().assignLinguistToProject(
                    getWsConfiguration().getLoginAPI(), projectDescriptor, stepLinguistAssignments, null);
            result = response.getProjectAssignment();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            logger.info("Project ID: " + result.getProjectDescriptor().getId() + ", result: " + result.getResult());
        }
    }

    // Start project methods
    public void startProject(XTMProjectDescriptorAPI projectDescriptor) {
        // Wraps the single descriptor in a one-element list because the start operation takes a
        // list. Every entry in the response is still logged with its id and result.
        logger.info("startProject");
        List<XTMProjectStartResponseAPI> result = null;

        List<XTMProjectDescriptorAPI> projectsDescriptors = Arrays.asList(projectDescriptor);
        try {
            XTMStartProjectResponseAPI response = getCustomerMTOMWebService().startProject(
                    getWsConfiguration().getLoginAPI(), projectsDescriptors, null);
            result = response.getProjects();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMProjectStartResponseAPI projectStartResponse : result) {
                logger.info("Project ID: " + projectStartResponse.getProjectDescriptor().getId() + ", result: "
                        + projectStartResponse.getResult());
            }
        }
    }

    // Check completion methods
    public void checkJobCompletion(List<XTMJobDescriptorAPI> jobsDescriptors) {
        // Makes one status check for the given jobs and logs each status as returned. Unlike the
        // polling methods it does not wait, so a job still running is only reported.
        logger.info("checkJobCompletion");
        List<XTMJobStatusResponseAPI> result = null;

        try {
            XTMCheckJobCompletionResponseAPI response = getCustomerMTOMWebService().checkJobCompletion(
                    getWsConfiguration().getLoginAPI(), jobsDescriptors, null);
            result = response.getJobs();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMJobStatusResponseAPI jobStatusResponse : result) {
                logger.info("Job ID: " + jobStatusResponse.getJobDescriptor().getId() + ", result: "
                        + jobStatusResponse.getStatus());
            }
        }
    }

    public void checkProjectCompletion(XTMProjectDescriptorAPI projectDescriptor) {
        // Makes one status check for the project and logs its id, activity and status. Like
        // checkJobCompletion, it does not loop until completion.
        logger.info("checkProjectCompletion");
        XTMProjectStatusResponseAPI result = null;

        try {
            XTMCheckProjectCompletionResponseAPI response = getCustomerMTOMWebService().checkProjectCompletion(
                    getWsConfiguration().getLoginAPI(), projectDescriptor, null);
            result = response.getProject();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            logger.info("Project: " + result.getProjectDescriptor().getId());
            logger.info("Project activity: " + result.getActivity());
            logger.info("Project status: " + result.getStatus());
        }
    }

    // Download XTMProject contents methods
    public void downloadJobURL(List<XTMJobDescriptorAPI> jobsDescriptors) {
        // Asks the service for download URLs of the given jobs, then fetches each URL into the
        // configured download directory through URLUtils. A failed fetch is logged and the loop
        // moves on, so one bad URL does not stop the remaining jobs.
        logger.info("downloadJobURL");
        List<XTMJobFileURLResponseAPI> result = null;

        try {
            XTMDownloadJobURLResponseAPI response = getCustomerMTOMWebService().downloadJobURL(
                    getWsConfiguration().getLoginAPI(), jobsDescriptors, null);
            result = response.getJobs();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMJobFileURLResponseAPI jobFileURLResponse : result) {
                logger.info("Job ID: " + jobFileURLResponse.getJobDescriptor().getId() + ", original file: "
                        + jobFileURLResponse.getOriginalFileName() + ", file URL: " + jobFileURLResponse.getFileURL());

                // downloadPath stays null when downloadURL throws, and that null is what
                // suppresses the success line below.
                String downloadPath = null;
                try {
                    downloadPath = URLUtils.downloadURL(jobFileURLResponse.getFileURL(), getWsConfiguration()
                            .getDownloadDirectory());
                } catch (IOException e) {
                    logger.error("File " + jobFileURLResponse.getFileURL() + " cannot be downloaded", e);
                }

                if (downloadPath != null) {
                    logger.info("Downloaded as: " + downloadPath);
                }
            }
        }
    }

    /**
     * Works like downloadJobURL but starts from one project descriptor: the response lists the
     * project's jobs, and each job's file URL is downloaded in turn. A null job list logs only the
     * project id.
     */
    public void downloadProjectURL(XTMProjectDescriptorAPI projectDescriptor) {
        logger.info("downloadProjectURL");
        XTMProjectFileURLResponseAPI result = null;

        try {
            XTMDownloadProjectURLResponseAPI response = getCustomerMTOMWebService().downloadProjectURL(
                    getWsConfiguration().getLoginAPI(), projectDescriptor, null);
            result = response.getProject();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            logger.info("Project ID: " + result.getProjectDescriptor().getId());

            List<XTMJobFileURLResponseAPI> jobs = result.getJobs();
            if (jobs != null) {
                for (XTMJobFileURLResponseAPI jobFileURLResponse : jobs) {
                    logger.info("Job ID: " + jobFileURLResponse.getJobDescriptor().getId() + ", original file: "
                            + jobFileURLResponse.getOriginalFileName() + ", file URL: "
                            + jobFileURLResponse.getFileURL());

                    String downloadPath = null;
                    try {
                        // Each file lands in the configured download directory under the path
                        // URLUtils returns. That path, not the server's file name, is what gets
                        // logged.
                        downloadPath = URLUtils.downloadURL(jobFileURLResponse.getFileURL(), getWsConfiguration()
                                .getDownloadDirectory());
                    } catch (IOException e) {
                        logger.error("File " + jobFileURLResponse.getFileURL() + " cannot be download", e);
                    }

                    if (downloadPath != null) {
                        logger.info("Downloaded as: " + downloadPath);
                    }
                }
            }
        }
    }

    public void downloadJobMTOM(List<XTMJobDescriptorAPI> jobsDescriptors) {
        // Receives job files as binary attachments instead of URLs. It writes each attachment's
        // stream to a file named by the response, after resolveDownloadFile has checked that the
        // name stays inside the download directory.
        logger.info("downloadJobMTOM");
        List<XTMJobFileMTOMResponseAPI> result = null;

        try {
            XTMDownloadJobMTOMResponseAPI response = getCustomerMTOMWebService().downloadJobMTOM(
                    getWsConfiguration().getLoginAPI(), jobsDescriptors, null);
            result = response.getJobs();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMJobFileMTOMResponseAPI jobFileMTOMResponse : result) {
                logger.info("Job ID: " + jobFileMTOMResponse.getJobDescriptor().getId() + ", original file: "
                        + jobFileMTOMResponse.getOriginalFileName() + ", file name: "
                        + jobFileMTOMResponse.getFileName());

                String downloadPath = null;
                try {
                    // The file name comes from the response. resolveDownloadFile throws
                    // IOException when the name's canonical path leaves the download directory,
                    // and that exception lands in the same catch as a write failure, so the file
                    // is skipped and logged.
                    File downloadedFile = resolveDownloadFile(jobFileMTOMResponse.getFileName());
                    // The stream comes from DataHandler.getInputStream(), and copying it is left
                    // to FileUtils.writeIsToFile. downloadPath is set only after that call returns
                    // without an IOException.
                    FileUtils.writeIsToFile(jobFileMTOMResponse.getFileMTOM().getInputStream(), downloadedFile);
                    downloadPath = downloadedFile.getAbsolutePath();
                } catch (IOException e) {
                    logger.error("File " + jobFileMTOMResponse.getFileName() + " cannot be download", e);
                }

                if (downloadPath != null) {
                    logger.info("Downloaded as: " + downloadPath);
                }
            }
        }
    }

    // Generate job file methods
    public XTMJobFileBaseResponseAPI generateJobFile(List<XTMJobDescriptorAPI> jobsDescriptors) {
        // Asks the service to produce XLIFF files for the given jobs and logs each returned file
        // descriptor. It returns only the first entry, whose file descriptor is the kind of input
        // the job-file polling and download methods take.
        logger.info("generateJobFile");
        XTMJobFileBaseResponseAPI result = null;
        List<XTMJobFileBaseResponseAPI> jobFileBaseResponses = null;

        XTMGenerateJobFileOptionsAPI options = new XTMGenerateJobFileOptionsAPI();
        options.setFileType(GENERATED_FILE_TYPE.XLIFF);
        try {
            XTMGenerateJobFileResponseAPI response = getCustomerMTOMWebService().generateJobFile(
                    getWsConfiguration().getLoginAPI(), jobsDescriptors, options);
            jobFileBaseResponses = response.getFiles();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (jobFileBaseResponses != null) {
            for (XTMJobFileBaseResponseAPI jobFileBaseResponse : jobFileBaseResponses) {
                logger.info("Job ID: " + jobFileBaseResponse.getJobDescriptor().getId() + ", file ID: "
                        + jobFileBaseResponse.getFileDescriptor().getId() + ", file type: "
                        + jobFileBaseResponse.getFileType());
            }

            // This get(0) is outside the try block, so a present but empty list throws
            // IndexOutOfBoundsException to the caller. With several jobs, the later entries are
            // logged but not returned.
            result = jobFileBaseResponses.get(0);
        }

        return result;
    }

    public void checkJobFileCompletion(List<XTMFileDescriptorAPI> fileDescriptors) {
        // Polls the generation status of the given files every five seconds. It stops when the
        // status is FINISHED or ERROR, or when a service exception ends the loop.
        logger.info("checkJobFileCompletion");
        boolean inProgress = true;

        do {
            try {
                XTMCheckJobFileCompletionResponseAPI response = getCustomerMTOMWebService().checkJobFileCompletion(
                        getWsConfiguration().getLoginAPI(), fileDescriptors, null);

                // Only the first entry of the response's job list decides whether polling
                // continues; statuses of any further files in the request are not consulted. An
                // empty list throws IndexOutOfBoundsException, which is not among the caught
                // types.
                XTM_JOB_FILE_COMPLETION_STATUS jobStatus = response.getJobs().get(0).getStatus();
                // ERROR also stops the loop here, so a return does not imply that the file was
                // generated. == compares enum constants by identity, and a null status matches
                // neither constant, so it keeps polling.
                inProgress = !(XTM_JOB_FILE_COMPLETION_STATUS.FINISHED == jobStatus || XTM_JOB_FILE_COMPLETION_STATUS.ERROR == jobStatus);

                if (inProgress) {
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        logger.warn(e.getMessage(), e);
                    }
                }
            } catch (PMWAuthenticationException e) {
                inProgress = false;
                logger.error(ExceptionUtil.getStackTrace(e));
            } catch (PMWIllegalParametersException e) {
                inProgress = false;
                logger.error(ExceptionUtil.getStackTrace(e));
            } catch (PMWProcessingException e) {
                inProgress = false;
                logger.error(ExceptionUtil.getStackTrace(e));
            }
        } while (inProgress);
    }

    public void downloadJobFileURL(List<XTMFileDescriptorAPI> fileDescriptors) {
        // Runs the same download loop as downloadJobURL, but the service is asked by file
        // descriptor, so it fetches the files those descriptors name, such as the one returned by
        // generateJobFile.
        logger.info("downloadJobFileURL");
        List<XTMJobFileURLResponseAPI> result = null;

        try {
            XTMDownloadJobFileURLResponseAPI response = getCustomerMTOMWebService().downloadJobFileURL(
                    getWsConfiguration().getLoginAPI(), fileDescriptors, null);
            result = response.getFiles();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMJobFileURLResponseAPI jobFileURLResponse : result) {
                logger.info("Job ID: " + jobFileURLResponse.getJobDescriptor().getId() + ", original file: "
                        + jobFileURLResponse.getOriginalFileName() + ", file URL: " + jobFileURLResponse.getFileURL());

                String downloadPath = null;
                try {
                    downloadPath = URLUtils.downloadURL(jobFileURLResponse.getFileURL(), getWsConfiguration()
                            .getDownloadDirectory());
                } catch (IOException e) {
                    logger.error("File " + jobFileURLResponse.getFileURL() + " cannot be downloaded", e);
                }

                if (downloadPath != null) {
                    logger.info("Downloaded as: " + downloadPath);
                }
            }
        }
    }

    public void downloadJobFileMTOM(List<XTMFileDescriptorAPI> fileDescriptors) {
        // MTOM counterpart of downloadJobFileURL. Attachments are written through
        // resolveDownloadFile exactly as in downloadJobMTOM, so out-of-directory names are skipped
        // with a logged error.
        logger.info("downloadJobFileMTOM");
        List<XTMJobFileMTOMResponseAPI> result = null;

        try {
            XTMDownloadJobFileMTOMResponseAPI response = getCustomerMTOMWebService().downloadJobFileMTOM(
                    getWsConfiguration().getLoginAPI(), fileDescriptors, null);
            result = response.getFiles();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMJobFileMTOMResponseAPI jobFileMTOMResponse : result) {
                logger.info("Job ID: " + jobFileMTOMResponse.getJobDescriptor().getId() + ", original file: "
                        + jobFileMTOMResponse.getOriginalFileName() + ", file name: "
                        + jobFileMTOMResponse.getFileName());

                String downloadPath = null;
                try {
                    File downloadedFile = resolveDownloadFile(jobFileMTOMResponse.getFileName());
                    FileUtils.writeIsToFile(jobFileMTOMResponse.getFileMTOM().getInputStream(), downloadedFile);
                    downloadPath = downloadedFile.getAbsolutePath();
                } catch (IOException e) {
                    logger.error("File " + jobFileMTOMResponse.getFileName() + " cannot be download", e);
                }

                if (downloadPath != null) {
                    logger.info("Downloaded as: " + downloadPath);
                }
            }
        }
    }

    // Project Editor methods
    public void obtainPMProjectEditorLink(XTMProjectDescriptorAPI projectDescriptor) {
        // Requests a link to the project editor that opens on the WORKFLOW tab with estimates
        // hidden. It only logs the returned link and returns nothing to the caller.
        logger.info("obtainPMProjectEditorLink");
        XTMPMProjectEditorResponseAPI result = null;
        XTMObtainPMProjectEditorLinkOptionsAPI options = new XTMObtainPMProjectEditorLinkOptionsAPI();
        PMProjectEditorOptions projectEditorOptions = new PMProjectEditorOptions();
        projectEditorOptions.setDefaultTab(PMProjectEditorTabEnum.WORKFLOW);
        projectEditorOptions.setShowEstimates(false);
        options.setProjectEditorOptions(projectEditorOptions);

        try {
            XTMObtainPMProjectEditorLinkResponseAPI response = getCustomerMTOMWebService()
                    .obtainPMProjectEditorLink(getWsConfiguration().getLoginAPI(), projectDescriptor, options);
            result = response.getProjectEditor();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            logger.info("Project editor link: " + result.getProjectEditorLink());
        }
    }

    // Statistics methods
    public void obtainProjectStatistics(XTMProjectDescriptorAPI projectDescriptor) {
        // Fetches statistics for the first configured target language and walks the nested result
        // from project to user to workflow step to job. At the job level it logs source and target
        // text-unit and character counts.
        logger.info("obtainProjectStatistics");
        List<XTMProjectStatisticsResponseAPI> result = null;
        XTMObtainProjectStatisticsOptionsAPI options = new XTMObtainProjectStatisticsOptionsAPI();
        // As in obtainProjectMetrics, get(0) requires at least one configured target language.
        options.setTargetLanguage(getWsConfiguration().getTargetLanguages().get(0));

        try {
            XTMObtainProjectStatisticsResponseAPI response = getCustomerMTOMWebService()
                    .obtainProjectStatistics(getWsConfiguration().getLoginAPI(), projectDescriptor, options);
            result = response.getProjectStatistics();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMProjectStatisticsResponseAPI projectStatisticsResponse : result) {
                logger.info("Project ID: " + projectStatisticsResponse.getProjectDescriptor().getId());

                // Each list level is null-checked before iteration. The descriptors and Metrics
                // objects inside an entry are dereferenced directly, so the service is expected to
                // fill them for every entry it returns.
                List<XTMUserStatisticsResponseAPI> userStatistics = projectStatisticsResponse.getUserStatisticsAPI();
                if (userStatistics != null) {
                    for (XTMUserStatisticsResponseAPI userStatisticsResponse : userStatistics) {
                        XTMUserExtDescriptorAPI userDescriptor = userStatisticsResponse.getUserDescriptor();
                        List<XTMWorkflowStepStatisticsResponseAPI> stepStatistics = userStatisticsResponse
                                .getStepStatistics();

                        logger.info("User ID: " + userDescriptor.getId() + ", name: " + userDescriptor.getName());

                        if (stepStatistics != null) {
                            for (XTMWorkflowStepStatisticsResponseAPI workflowStep : stepStatistics) {
                                logger.info("Workflow step: " + workflowStep.getStepDescriptor().getWorkflowStepName());

                                List<XTMJobStatisticsResponseAPI> jobsStatistics = workflowStep.getJobsStatistics();
                                if (jobsStatistics != null) {
                                    for (XTMJobStatisticsResponseAPI jobStatistics : jobsStatistics) {
                                        logger.info("Job ID: " + jobStatistics.getJobDescriptor().getId());

                                        // getStatistics carries the source-side counts and
                                        // getTargetStatistics the target side. Both are the same
                                        // Metrics type, so one set of getters reads each.
                                        Metrics sourceStatistics = jobStatistics.getStatistics();
                                        logger.info("Source. Total units: " + sourceStatistics.getTextUnitCount()
                                                + ", total characters: " + sourceStatistics.getTotalCharacterCount());

                                        Metrics targetStatistics = jobStatistics.getTargetStatistics();
                                        logger.info("Target. Total units: " + targetStatistics.getTextUnitCount()
                                                + ", total characters: " + targetStatistics.getTotalCharacterCount());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void obtainProjectAllStatistics(XTMProjectDescriptorAPI projectDescriptor) {
        // Requests statistics for all configured target languages at once. The response carries
        // two views, logged one after the other: per-language statistics with step and user
        // breakdowns, and a project-wide list of per-step totals.
        logger.info("obtainProjectAllStatistics");
        List<XTMLanguageStatisticsResponseAPI> languageStatistics = null;
        List<XTMWorkflowStepAllStatisticsResponseAPI> stepStatistics = null;

        XTMObtainProjectAllStatisticsOptionsAPI options = new XTMObtainProjectAllStatisticsOptionsAPI();
        // Passes the whole configured list, whereas obtainProjectStatistics uses only its first
        // entry.
        options.setTargetLanguages(getWsConfiguration().getTargetLanguages());

        try {
            XTMObtainProjectAllStatisticsResponseAPI response = getCustomerMTOMWebService()
                    .obtainProjectAllStatistics(getWsConfiguration().getLoginAPI(), projectDescriptor, options);
            // Both lists come from the same response, so if the call fails both stay null and
            // nothing is logged for either view.
            languageStatistics = response.getLanguageStatistics();
            stepStatistics = response.getStepStatistics();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (languageStatistics != null) {
            for (XTMLanguageStatisticsResponseAPI languageStatisticsResponse : languageStatistics) {
                logger.info("Project ID: " + languageStatisticsResponse.getProjectDescriptor().getId() + ", target: "
                        + languageStatisticsResponse.getTargetLanguage());

                // The per-language step summaries report only words done, read from the source and
                // target Metrics of each step.
                List<XTMWorkflowStepAllStatisticsResponseAPI> workflowByLanguage = languageStatisticsResponse
                        .getStepStatistics();
                if (workflowByLanguage != null) {
                    for (XTMWorkflowStepAllStatisticsResponseAPI workflowStep : workflowByLanguage) {
                        logger.info("Summarized workflow for language: "
                                + workflowStep.getStepDescriptor().getWorkflowStepName());
                        logger.info("Source statistics, words done: "
                                + workflowStep.getSourceStatistics().getWordsDone());
                        logger.info("Target statistics, words done: "
                                + workflowStep.getTargetStatistics().getWordsDone());
                    }
                }

                // The user breakdown repeats the same step logging for each user, under a line
                // that names the user's id and name.
                List<XTMUserAllStatisticsResponseAPI> userStatistics = languageStatisticsResponse
                        .getUserAllStatisticsAPI();
                if (userStatistics != null) {
                    for (XTMUserAllStatisticsResponseAPI userStatisticsResponse : userStatistics) {
                        XTMUserExtDescriptorAPI userDescriptor = userStatisticsResponse.getUserDescriptor();

                        logger.info("User ID: " + userDescriptor.getId() + ", name: " + userDescriptor.getName());

                        List<XTMWorkflowStepAllStatisticsResponseAPI> workflowStatistics = userStatisticsResponse
                                .getStepStatistics();
                        if (workflowStatistics != null) {
                            for (XTMWorkflowStepAllStatisticsResponseAPI workflowStep : workflowStatistics) {
                                logger.info("Workflow step: " + workflowStep.getStepDescriptor().getWorkflowStepName());
                                logger.info("Source statistics, words done: "
                                        + workflowStep.getSourceStatistics().getWordsDone());
                                logger.info("Target statistics, words done: "
                                        + workflowStep.getTargetStatistics().getWordsDone());
                            }
                        }
                    }
                }
            }
        }

        // The project-wide step list is logged after all language entries. It shows total word
        // count and repetition-matched character count instead of words done, and names the step
        // with getWorkflowStep() rather than getWorkflowStepName() as above.
        if (stepStatistics != null) {
            for (XTMWorkflowStepAllStatisticsResponseAPI statisticsResponse : stepStatistics) {
                XTMWorkflowStepExtDescriptorAPI stepDescriptor = statisticsResponse.getStepDescriptor();
                logger.info("Workflow step: " + stepDescriptor.getWorkflowStep());

                Metrics sourceStatistics = statisticsResponse.getSourceStatistics();
                logger.info("Source. Total word count: " + sourceStatistics.getTotalWordCount());
                logger.info("Source. Repetition matched character count: "
                        + sourceStatistics.getRepetitionMatchedCharacterCount());

                Metrics targetStatistics = statisticsResponse.getTargetStatistics();
                logger.info("Target. Total word count: " + targetStatistics.getTotalWordCount());
                logger.info("Target. Repetition matched character count: "
                        + targetStatistics.getRepetitionMatchedCharacterCount());
            }
        }
    }

    // Other project actions methods
    public void updateProjectActivity(XTMProjectDescriptorAPI projectDescriptor) {
        // Requests the fixed activity ARCHIVE for the one given project and logs the result of
        // each returned entry. The activity value is hard-coded, so this method always asks for
        // ARCHIVE.
        logger.info("updateProjectActivity");
        List<XTMProjectActivityResponseAPI> result = null;
        List<XTMProjectDescriptorAPI> projectDescriptors = Arrays.asList(projectDescriptor);
        XTMUpdateProjectActivityOptionsAPI options = new XTMUpdateProjectActivityOptionsAPI();
        options.setActivity(XTM_PROJECT_ACTIVITY.ARCHIVE);

        try {
            XTMUpdateProjectActivityResponseAPI response = getCustomerMTOMWebService().updateProjectActivity(
                    getWsConfiguration().getLoginAPI(), projectDescriptors, options);
            result = response.getProjects();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMProjectActivityResponseAPI projectActivityResponse : result) {
                logger.info("Project ID: " + projectActivityResponse.getProjectDescriptor().getId() + ", result: "
                        + projectActivityResponse.getResult());
            }
        }
    }

    public void updateTranslationFilesMTOM(XTMProjectDescriptorAPI projectDescriptor) {
        // Adds the configured update files to an existing project as MTOM attachments with match
        // type NO_MATCH. It then logs the id and file name of each job the returned project lists.
        logger.info("updateTranslationFilesMTOM");
        XTMProjectResponseAPI result = null;
        List<XTMFileMTOMAPI> translationFiles = new ArrayList<XTMFileMTOMAPI>();
        // Files come from getTranslationsToUpdate(), a different list from the one used at project
        // creation. Names are again URL.getFile() paths, not bare file names.
        for (URL fileURL : getWsConfiguration().getTranslationsToUpdate()) {
            XTMFileMTOMAPI translationFile = new XTMFileMTOMAPI();
            translationFile.setFileName(fileURL.getFile());
            translationFile.setFileMTOM(new DataHandler(fileURL));

            translationFiles.add(translationFile);
        }
        XTMUpdateTranslationFilesMTOMAPI updateTranslationFiles = new XTMUpdateTranslationFilesMTOMAPI();
        updateTranslationFiles.setProjectDescriptor(projectDescriptor);

        XTMAddTranslationFilesMTOMAPI addTranslationFiles = new XTMAddTranslationFilesMTOMAPI();
        addTranslationFiles.setMatchType(XTM_PROJECT_FILES_MATCH.NO_MATCH);
        addTranslationFiles.setTranslationFiles(translationFiles);

        // Only the add part of the update request is filled in here. The request object carries
        // just the project descriptor and these files.
        updateTranslationFiles.setFilesToAdd(addTranslationFiles);

        try {
            XTMUpdateTranslationFilesMTOMResponseAPI response = getCustomerMTOMWebService()
                    .updateTranslationFilesMTOM(getWsConfiguration().getLoginAPI(), updateTranslationFiles, null);

            result = response.getProject();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        // Both the project and its job list are checked, because either one can be null
        // independently.
        if (result != null && result.getJobs() != null) {
            for (XTMJobResponseAPI jobResponse : result.getJobs()) {
                logger.info("Job ID: " + jobResponse.getJobDescriptor().getId() + ", file name: "
                        + jobResponse.getFileName());
            }
        }
    }

    public void updateTargetLanguages(XTMProjectDescriptorAPI projectDescriptor) {
        // In one request, adds the two fixed targets fil_PH and sc_IT and removes the first
        // configured target language. It then logs the jobs of the returned project.
        logger.info("updateTargetLanguages");
        XTMProjectResponseAPI result = null;
        XTMUpdateTargetLanguagesAPI updateTargetLanguages = new XTMUpdateTargetLanguagesAPI();
        updateTargetLanguages.setProjectDescriptor(projectDescriptor);

        XTMAddTargetLanguagesAPI addTargetLanguages = new XTMAddTargetLanguagesAPI();
        addTargetLanguages.setTargetLanguages(Arrays.asList(LocaleIANACodes.LANGUAGE_CODE.fil_PH,
                LocaleIANACodes.LANGUAGE_CODE.sc_IT));

        updateTargetLanguages.setLanguagesToAdd(addTargetLanguages);

        XTMDeleteTargetLanguagesAPI deleteTargetLanguages = new XTMDeleteTargetLanguagesAPI();
        // get(0) requires at least one configured target language; Arrays.asList wraps it as a
        // one-element delete list.
        deleteTargetLanguages.setTargetLanguages(Arrays.asList(getWsConfiguration().getTargetLanguages().get(0)));

        updateTargetLanguages.setLanguagesToDelete(deleteTargetLanguages);

        try {
            XTMUpdateTargetLanguagesResponseAPI response = getCustomerMTOMWebService().updateTargetLanguages(
                    getWsConfiguration().getLoginAPI(), updateTargetLanguages, null);
            result = response.getProject();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null && result.getJobs() != null) {
            for (XTMJobResponseAPI jobResponse : result.getJobs()) {
                logger.info("Job ID: " + jobResponse.getJobDescriptor().getId() + ", file name: "
                        + jobResponse.getFileName());
            }
        }
    }

    // Template methods
    public XTMTemplateResponseAPI createTemplate() {
        // Creates a template with a random name and external id and returns its response. The
        // template descriptor in that response is what obtainPMTemplateEditorLink takes.
        logger.info("createTemplate");
        XTMTemplateResponseAPI result = null;

        // This Random is unseeded, unlike the project methods. The name and the id come from two
        // separate nextInt() draws over the full int range, so both numbers can be negative and
        // usually differ.
        Random random = new Random();
        XTMTemplateAPI template = new XTMTemplateAPI();
        template.setName("Example Template " + random.nextInt());
        template.setDescription("Description");

        XTMExternalTemplateDescriptorAPI externalTemplateDescriptorAPI = new XTMExternalTemplateDescriptorAPI();
        externalTemplateDescriptorAPI.setExternalId("my-id-" + random.nextInt());
        template.setExternalDescriptor(externalTemplateDescriptorAPI);

        try {
            XTMCreateTemplateResponseAPI response = getCustomerMTOMWebService().createTemplate(
                    getWsConfiguration().getLoginAPI(), template, null);
            result = response.getTemplate();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            // This line is reached only with a non-null response, and it assumes the template
            // descriptor inside it is filled in.
            logger.info("Template ID: " + result.getTemplateDescriptor().getId() + ", name: " + result.getName());
        }

        return result;
    }

    public void obtainPMTemplateEditorLink(XTMTemplateDescriptorAPI template) {
        // Requests a template editor link with machine-translation and translation settings shown,
        // and logs the link.
        logger.info("obtainPMTemplateEditorLink");
        XTMPMTemplateEditorResponseAPI result = null;
        XTMObtainPMTemplateEditorLinkOptionsAPI options = new XTMObtainPMTemplateEditorLinkOptionsAPI();
        PMTemplateEditorOptions editorOptions = new PMTemplateEditorOptions();
        editorOptions.setShowMachineTranslationSettings(true);
        editorOptions.setShowTranslationSettings(true);
        options.setTemplateEditorOptions(editorOptions);

        try {
            XTMObtainPMTemplateEditorLinkResponseAPI response = getCustomerMTOMWebService()
                    .obtainPMTemplateEditorLink(getWsConfiguration().getLoginAPI(), template, options);
            result = response.getTemplateEditor();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            logger.info("Template editor link: " + result.getTemplateEditorLink());
        }
    }

    // Reference Materials methods
    public void downloadReferenceMaterialsURL(XTMProjectDescriptorAPI projectDescriptor) {
        // Requests reference materials for the project through a one-element list. Unlike the job
        // downloads, the returned entries are not fetched or written locally, and the success line
        // means only that the response held a non-null list, which may be empty.
        logger.info("downloadReferenceMaterialsURL");
        List<XTMReferenceMaterialsURLResponseAPI> files = null;

        XTMDownloadReferenceMaterialsAPI materialsAPI = new XTMDownloadReferenceMaterialsAPI();
        materialsAPI.setProject(projectDescriptor);

        try {
            XTMDownloadReferenceMaterialsURLResponseAPI response = getCustomerMTOMWebService()
                    .downloadReferenceMaterialsURL(getWsConfiguration().getLoginAPI(), Arrays.asList(materialsAPI),
                            null);
            files = response.getFiles();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (files != null) {
            logger.info("Reference material downloaded");
        }
    }

    public void downloadReferenceMaterialsMTOM(XTMProjectDescriptorAPI projectDescriptor) {

        // MTOM counterpart of downloadReferenceMaterialsURL. The attachments in the response are
        // not written to disk either, so the success line again reflects only a non-null list.
        logger.info("downloadReferenceMaterialsMTOM");
        List<XTMReferenceMaterialsMTOMResponseAPI> files = null;

        XTMDownloadReferenceMaterialsAPI materialsAPI = new XTMDownloadReferenceMaterialsAPI();
        materialsAPI.setProject(projectDescriptor);

        try {
            XTMDownloadReferenceMaterialsMTOMResponseAPI response = getCustomerMTOMWebService()
                    .downloadReferenceMaterialsMTOM(getWsConfiguration().getLoginAPI(), Arrays.asList(materialsAPI),
                            null);
            files = response.getFiles();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (files != null) {
            logger.info("Reference material downloaded");
        }
    }

    public XTMFileDescriptorAPI generateProjectFile(XTMProjectDescriptorAPI projectDescriptor) {
        // Requests a TIPP project file and returns its descriptor, the input that
        // checkProjectFileCompletion and the project-file download methods take. Null means the
        // request failed or the response had no descriptor.
        logger.info("generateProjectFile");

        XTMFileDescriptorAPI file = null;

        XTMGenerateProjectFileOptionsAPI options = new XTMGenerateProjectFileOptionsAPI();
        options.setFileType(GENERATED_PROJECT_FILE_TYPE.TIPP);
        try {
            XTMGenerateProjectFileResponseAPI response = getCustomerMTOMWebService().generateProjectFile(
                    getWsConfiguration().getLoginAPI(), projectDescriptor, options);
            file = response.getFileDescriptor();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (file != null) {
            logger.info("Project file generated: " + file.getId());
        }

        return file;
    }

    public void checkProjectFileCompletion(XTMFileDescriptorAPI fileDescriptor) {
        // Polls the given project file every five seconds while any returned status is
        // IN_PROGRESS, then logs each file's final status.
        logger.info("checkProjectFileCompletion");
        // Starting at false does not skip the first request, because the loop is a do-while. The
        // flag is also reset before each recount below.
        boolean inProgress = false;

        // Guava's newArrayList builds a mutable one-element list around the single descriptor.
        List<XTMFileDescriptorAPI> fileDescriptors = Lists.newArrayList(fileDescriptor);
        List<XTMProjectFileStatusResponseAPI> statuses = null;

        do {
            try {
                XTMCheckProjectFileCompletionResponseAPI response = getCustomerMTOMWebService()
                        .checkProjectFileCompletion(getWsConfiguration().getLoginAPI(), fileDescriptors, null);

                statuses = response.getStatuses();
                inProgress = false;

                // The statuses are OR-ed together, so polling continues while any file is
                // IN_PROGRESS, and every other status value counts as done. For example,
                // [FINISHED, IN_PROGRESS] keeps waiting while [FINISHED] stops.
                for (XTMProjectFileStatusResponseAPI status : statuses) {
                    inProgress |= status.getStatus() == XTM_PROJECT_FILE_COMPLETION_STATUS.IN_PROGRESS;
                }

                if (inProgress) {
                    try {
                        Thread.sleep(5 * 1000);
                    } catch (InterruptedException e) {
                        logger.warn(e.getMessage(), e);
                    }
                }
            } catch (PMWAuthenticationException e) {
                // A service failure ends polling; statuses keeps whatever the last successful pass
                // returned.
                logger.error(ExceptionUtil.getStackTrace(e));
                inProgress = false;
            } catch (PMWIllegalParametersException e) {
                logger.error(ExceptionUtil.getStackTrace(e));
                inProgress = false;
            } catch (PMWProcessingException e) {
                logger.error(ExceptionUtil.getStackTrace(e));
                inProgress = false;
            }
        } while (inProgress);

        // If an earlier pass succeeded and a later one threw, the statuses logged here are those
        // of the earlier pass. If the first call threw, nothing is logged.
        if (statuses != null) {
            for (XTMProjectFileStatusResponseAPI status : statuses) {
                logger.info("File: " + status.getFileDescriptor() + ", status: " + status.getStatus());
            }
        }
    }

    public void downloadProjectFileURL(XTMFileDescriptorAPI fileDescriptor) {
        // Asks for a download URL for the single project file, then fetches each returned URL into
        // the download directory and logs where each one landed.
        logger.info("downloadProjectFileURL");
        List<XTMProjectFileURLAPI> result = null;

        List<XTMFileDescriptorAPI> fileDescriptors = Lists.newArrayList(fileDescriptor);
        try {
            XTMDownloadProjectFileURLResponseAPI response = getCustomerMTOMWebService().downloadProjectFileURL(
                    getWsConfiguration().getLoginAPI(), fileDescriptors, null);
            result = response.getFiles();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMProjectFileURLAPI fileUrlResponse : result) {
                logger.info("File ID: " + fileUrlResponse.getFileDescriptor().getId() + ", file name: "
                        + fileUrlResponse.getFileName() + ", file URL: " + fileUrlResponse.getFileURL());

                String downloadPath = null;
                // Only spaces are rewritten in the URL. If new URL rejects the result,
                // MalformedURLException is a subclass of IOException, so the same catch logs it as
                // a failed download.
                try {
                    // Encode spaces in the returned URL before downloading
                    downloadPath = URLUtils.downloadURL(
                            new URL(fileUrlResponse.getFileURL().toExternalForm().replace(" ", "%20")),
                            getWsConfiguration().getDownloadDirectory());
                } catch (IOException e) {
                    logger.error("File " + fileUrlResponse.getFileURL() + " cannot be downloaded", e);
                }

                if (downloadPath != null) {
                    logger.info("Downloaded as: " + downloadPath);
                }
            }
        }
    }

    public void downloadProjectFileMTOM(XTMFileDescriptorAPI fileDescriptor) {
        // MTOM counterpart of downloadProjectFileURL. Each attachment is written through
        // resolveDownloadFile as in the job-file MTOM methods, and a rejected name or failed write
        // is logged per file.
        logger.info("downloadProjectFileMTOM");
        List<XTMProjectFileMTOMAPI> result = null;

        List<XTMFileDescriptorAPI> fileDescriptors = Lists.newArrayList(fileDescriptor);
        try {
            XTMDownloadProjectFileMTOMResponseAPI response = getCustomerMTOMWebService().downloadProjectFileMTOM(
                    getWsConfiguration().getLoginAPI(), fileDescriptors, null);
            result = response.getFiles();
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (result != null) {
            for (XTMProjectFileMTOMAPI fileMtomResponse : result) {
                logger.info("File ID: " + fileMtomResponse.getFileDescriptor().getId() + ", file name: "
                        + fileMtomResponse.getFileName());

                String downloadPath = null;
                try {
                    File downloadedFile = resolveDownloadFile(fileMtomResponse.getFileName());
                    FileUtils.writeIsToFile(fileMtomResponse.getFileMTOM().getInputStream(), downloadedFile);
                    downloadPath = downloadedFile.getAbsolutePath();
                } catch (IOException e) {
                    logger.error("File " + fileMtomResponse.getFileName() + " cannot be downloaded", e);
                }

                if (downloadPath != null) {
                    logger.info("Downloaded as: " + downloadPath);
                }
            }
        }
    }

    public void updateJobStepProperty(List<XTMJobDescriptorAPI> jobsDescriptors) {
        // Sets the TRANSLATE1 due date of only the first given job, and the project due date, both
        // to the time the request is built. Further descriptors are ignored, and an empty list
        // throws at get(0) before any call.
        logger.info("updateJobStepProperty");

        XTMWorkflowStepDescriptorAPI stepDescriptor = new XTMWorkflowStepDescriptorAPI();
        stepDescriptor.setWorkflowStep(XTM_WORKFLOW_STEP.TRANSLATE1);

        XTMStepPropertyAPI stepProperty = new XTMStepPropertyAPI();
        // This Date and the project Date below are created separately, so they can differ by the
        // few milliseconds between the two constructor calls.
        stepProperty.setDueDate(new Date());
        stepProperty.setStepDescriptor(stepDescriptor);

        XTMJobStepPropertyAPI jobProperties = new XTMJobStepPropertyAPI();
        jobProperties.setJobDescriptor(jobsDescriptors.get(0));
        jobProperties.setSteps(Arrays.asList(stepProperty));

        XTMUpdateJobStepPropertyAPI request = new XTMUpdateJobStepPropertyAPI();
        request.setProjectDueDate(new Date());
        request.setJobs(Arrays.asList(jobProperties));

        XTMUpdateJobStepPropertyResponseAPI response = null;

        try {

            response = getCustomerMTOMWebService()
                    .updateJobStepProperty(getWsConfiguration().getLoginAPI(), request, null);
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }
        // Success is judged only by a non-null response; its contents are not inspected.
        if (response != null) {
            logger.info("Job dueDate updated.");
        }
    }

    public void updateProjectStepProperty(XTMProjectDescriptorAPI projectDescriptor) {
        // Project-wide counterpart of updateJobStepProperty. It sets the TRANSLATE1 due date for
        // the whole project and the project due date, both to the current time.
        logger.info("updateProjectStepProperty");

        XTMWorkflowStepDescriptorAPI stepDescriptor = new XTMWorkflowStepDescriptorAPI();
        stepDescriptor.setWorkflowStep(XTM_WORKFLOW_STEP.TRANSLATE1);

        XTMStepPropertyAPI stepProperty = new XTMStepPropertyAPI();
        stepProperty.setDueDate(new Date());
        stepProperty.setStepDescriptor(stepDescriptor);

        XTMUpdateProjectStepPropertyAPI request = new XTMUpdateProjectStepPropertyAPI();
        request.setProjectDescriptor(projectDescriptor);
        request.setProjectDueDate(new Date());
        request.setSteps(Arrays.asList(stepProperty));

        XTMUpdateProjectStepPropertyResponseAPI response = null;

        try {

            response = getCustomerMTOMWebService().updateProjectStepProperty(getWsConfiguration().getLoginAPI(),
                    request, null);
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }
        if (response != null) {
            logger.info("Project dueDate updated.");
        }
    }

    /**
     * Find projects to receive info about the current status of the project, such as start dates, language, project
     * status, ect...
     * 
     * @return the list of project that match with the filter
     */
    public XTMFindProjectResponseAPI findProject(XTMCustomerDescriptorAPI customerDescriptor,
            XTMProjectDescriptorAPI projectDescriptor) {
        // Either argument may be null, and a null one is simply left out of the filter, so passing
        // both as null sends a filter with no criteria set.
        logger.info("findProject");

        XTMFilterProjectAPI filter = new XTMFilterProjectAPI();
        if (projectDescriptor != null) {
            filter.setProjects(Arrays.asList(projectDescriptor));
        }
        if (customerDescriptor != null) {
            filter.setCustomers(Arrays.asList(customerDescriptor));
        }
        XTMFindProjectResponseAPI response = null;

        try {
            response = getCustomerMTOMWebService().findProject(getWsConfiguration().getLoginAPI(), filter, null);
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }

        if (response != null && !ArrayUtils.isEmpty(response.getProjects())) {
            for (XTMProjectDetailsResponseAPI project : response.getProjects()) {
            }
        }

        // Returns the raw response, which is null after a caught exception, so callers read the
        // project details from it themselves.
        return response;
    }

    // Project management methods

    public void updateProjectWorkflow(XTMProjectDescriptorAPI projectDescriptor) {
        // Changes one workflow step of the project, TRANSLATE1, to PART_BLOCKING forward blocking
        // with approving turned on. It logs the outcome only when the response includes a project
        // entry.
        logger.info("updateProjectWorkflow");

        XTMWorkflowStepDescriptorAPI stepDescriptor = new XTMWorkflowStepDescriptorAPI();
        stepDescriptor.setWorkflowStep(XTM_WORKFLOW_STEP.TRANSLATE1);

        XTMUpdateWorkflowStepAPI updateStep = new XTMUpdateWorkflowStepAPI();
        updateStep.setStepDescriptor(stepDescriptor);
        updateStep.setForwardBlockingType(XTM_WORKFLOW_FORWARD_BLOCKING.PART_BLOCKING);
        updateStep.setApproving(true);
        // A mutable Guava list holding the single step update; only the steps in this list are
        // sent.
        List<XTMUpdateWorkflowStepAPI> workflowSteps = Lists.newArrayList();
        workflowSteps.add(updateStep);

        XTMUpdateWorkflowAPI workflow = new XTMUpdateWorkflowAPI();
        workflow.setWorkflowSteps(workflowSteps);

        XTMUpdateProjectWorkflowResponseAPI response = null;

        try {

            response = getCustomerMTOMWebService().updateProjectWorkflow(getWsConfiguration().getLoginAPI(),
                    projectDescriptor, workflow, null);
        } catch (PMWAuthenticationException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWIllegalParametersException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        } catch (PMWProcessingException e) {
            logger.error(ExceptionUtil.getStackTrace(e));
        }
        // Both the response and its project are checked before use, because only the call itself
        // is inside the try block.
        if (response != null && response.getProject() != null) {
            XTMProjectWorkflowResponseAPI result = response.getProject();
            logger.info("Worflow update for projet: " + result.getProjectDescriptor().getId()
                    + " ended with success: " + result.getResult());
        }
    }

    /**
     * Maps a file name from the response onto the download directory and throws IOException when
     * its canonical path does not lie beneath that directory. For example, directory /tmp/dl with
     * ../x.docx gives /tmp/x.docx and is rejected, while sub/a.docx gives /tmp/dl/sub/a.docx and
     * passes.
     */
    private File resolveDownloadFile(String fileName) throws IOException {
        File target = new File(getWsConfiguration().getDownloadDirectory(), fileName);
        // Canonicalizing the directory through "." resolves symbolic links and relative parts in
        // the same way as the target's getCanonicalPath, so both sides of the comparison have the
        // same form.
        String basePath = new File(getWsConfiguration().getDownloadDirectory(), ".").getCanonicalPath();
        // Appending the separator makes the prefix test match whole path segments; without it,
        // /tmp/dl would also accept /tmp/dl2/a.docx. A root directory already ends in the
        // separator and is left unchanged.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        // A name of "." canonicalizes to /tmp/dl itself, which lacks the trailing separator of
        // /tmp/dl/ and is therefore rejected as well.
        if (!target.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("File name " + fileName + " points outside the download directory");
        }
        // The returned File keeps its non-canonical form. Callers use it only for writing and for
        // getAbsolutePath in their log lines.
        return target;
    }
}
