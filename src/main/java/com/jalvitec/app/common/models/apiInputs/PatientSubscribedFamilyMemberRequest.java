/*
 * Request body submitting a subscription purchase: plan, plan type and detail ids, amount,
 * installment count, payment reference, receipt path, payment type, client and patient ClientInfo
 * blocks and screening answers. All of these are set once in the constructor, and the class has no
 * accessors.
 */
package com.jalvitec.app.common.models.apiInputs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvitec.app.common.models.ClientInfo;
import com.jalvitec.app.patient.models.ScreeningQuestionnaire;

import java.util.ArrayList;

public class PatientSubscribedFamilyMemberRequest {

	@SerializedName("PlanId")
	@Expose
	private Integer planId;
	@SerializedName("PlanTypeId")
	@Expose
	private Integer planTypeId;
	
	@Expose
	@SerializedName("PlanTypeDetailId")
	private Integer planTypeDetailId;
	@SerializedName("Amount")
	@Expose
	private Integer amount;
	@SerializedName("TotalInstallment")
	@Expose
	private Integer totalInstallment;
	@SerializedName("ReferenceNo")
	@Expose
	private String referenceNo;
	@SerializedName("PaymentType")
	@Expose
	private String paymentType;
	@SerializedName("ClientInformation")
	ClientInfo clientInfo;

	@SerializedName("PatientInformation")
	ClientInfo patientInfo;
	@SerializedName("ReceiptPath")
	@Expose
	private String receiptPath;
	@SerializedName("screeningQuestionnaire")
	ArrayList<ScreeningQuestionnaire> screeningQuestionnaires;

	/**
	 * Argument order differs from field order: receiptPath comes before the two ClientInfo values
	 * and paymentType is last, so positional calls must follow this signature.
	 */
	public PatientSubscribedFamilyMemberRequest(Integer planId, Integer planTypeId, Integer planTypeDetailId,
			 Integer amount, Integer totalInstallment, String referenceNo, String receiptPath,
			ClientInfo clientInfo, ClientInfo patientInfo,
			ArrayList<ScreeningQuestionnaire> screeningQuestionnaireList, String paymentType) {
		super();
		this.planId = planId;
		this.planTypeId = planTypeId;
		this.planTypeDetailId = planTypeDetailId;
		this.amount = amount;
		this.totalInstallment = totalInstallment;
		this.referenceNo = referenceNo;
		this.paymentType = paymentType;
		this.clientInfo = clientInfo;
		this.patientInfo = patientInfo;
		this.screeningQuestionnaires = screeningQuestionnaireList;
		this.receiptPath = receiptPath;


	}

}
